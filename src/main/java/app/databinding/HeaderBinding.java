/*
 * Binds a layout whose only mapped view is its StateHeadLayout root. With no variables and nothing
 * observed, its rebind cycle only clears one dirty bit so the framework sees no pending work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public class HeaderBinding extends HeadLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;

    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        // A count of 1 and a null id table map just the tagged root into slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since no LiveData or observable is registered.
        super(bindingComponent, root, 0
                , (StateHeadLayout) bindings[0]
        );
        this.headLayout.setTag(null);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Writes no view; clearing the bit is what makes hasPendingBindings return false
        // afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    /**
     * Any variable id is rejected with false, so setVariable never stores anything.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
