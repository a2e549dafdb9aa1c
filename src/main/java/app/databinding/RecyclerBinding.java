/*
 * Locates a RecyclerView inside a StateConstraintLayout root and passes both to
 * RecyclerStateBinding. There are no variables, so binding only clears the single dirty bit set by
 * invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

public class RecyclerBinding extends RecyclerStateBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public RecyclerBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root at 0 and the id-mapped RecyclerView at 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private RecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0

                , (RecyclerView) bindings[1]

                , (StateConstraintLayout) bindings[0]


        );
        // The root's layout tag is cleared after lookup; the RecyclerView was found by id.
        this.stateLayout.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
