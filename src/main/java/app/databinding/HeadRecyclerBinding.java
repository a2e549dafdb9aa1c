/*
 * Concrete HeadListBinding for a layout with a StateHeadLayout root and one RecyclerView. The
 * public constructor maps two slots through mapBindings, and the private one casts them, clears
 * the stateHead tag, registers the binding on the root and schedules a rebind. The class holds one
 * dirty-flag word, accepts no variables and has nothing to bind beyond clearing that flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class HeadRecyclerBinding extends HeadListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the RecyclerView is listed, at index 1. Index 0 is read below as the
        // StateHeadLayout, so the array needs 2 slots.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }

    public HeadRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private HeadRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 becomes the StateHeadLayout and slot 1 the RecyclerView, in the order
        // HeadListBinding's constructor expects.
        super(bindingComponent, root, 0
            , (com.zenvaro.widget.StateHeadLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // The stateHead field comes from HeadListBinding. Its tag is cleared before setRootTag
        // stores this binding on the root view.
        this.stateHead.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value marks a pending rebind; one bit suffices because there are no
                // variables.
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
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // With a local field count of 0, no observable is ever registered, so there is no change
        // to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; no view property is written.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Rejects every variable id.
        return false;
    }
}
