/*
 * Binds a StateHeadLayout root that holds an ExpandableRecyclerView. The constructor maps the two
 * views from the root, clears the root's tag, registers this binding on the root and then marks
 * the binding dirty. It has no variables and observes no fields, so a binding pass only resets the
 * dirty flag and never changes any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;

public class ExpandRecyclerBinding extends StateHeadBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler has an id but no binding tag, so mapBindings finds it by id and places it
        // at index 1; index 0 is the tagged root, which is why the constructor casts bindings[0]
        // to StateHeadLayout.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    /**
     * Starts at -1, with all bits set, so the binding already counts as pending before
     * invalidateAll narrows the flag to 0x1.
     */
    private long mDirtyFlags = -1L;

    public ExpandRecyclerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ExpandRecyclerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (StateHeadLayout) bindings[0]
            , (ExpandableRecyclerView) bindings[1]
            );
        // Clears the tag that the layout put on the root, so that setRootTag can then store this
        // binding on the root view.
        this.headLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
