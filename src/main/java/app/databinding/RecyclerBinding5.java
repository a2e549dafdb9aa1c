/*
 * Binds a layout made of a state-aware root with one RecyclerView and no data variables.
 * mapBindings fills a two-slot array, with the root in slot 0 and the list in slot 1 from
 * sViewsWithIds. Both go to RecyclerStateBinding3. The dirty flag only records whether a pass is
 * pending, and a pass clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class RecyclerBinding5 extends RecyclerStateBinding3 {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    /**
     * All bits are set until invalidateAll narrows it to 0x1.
     */
    private long dirtyFlags = -1;

    public RecyclerBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private RecyclerBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (androidx.recyclerview.widget.RecyclerView) bindings[1]
                , (com.zenvaro.widget.StateConstraintLayout) bindings[0]
        );
        // stateLayout is the root from slot 0. Its mapping tag is cleared and the root tag is set
        // before the first rebind is queued.
        this.stateLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // There are no variables, so this returns false for every id.
        return false;
    }
}
