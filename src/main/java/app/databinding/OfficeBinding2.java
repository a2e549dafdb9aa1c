/*
 * Binds a layout whose only view is the root office view and passes it to the parent binding. No
 * ids need mapping, so both lookup tables are null. With no variables, a rebind merely clears the
 * dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.OfficeView;

public class OfficeBinding2 extends OfficeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The single view is the root itself, in slot 0, so no id map is needed.
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1;

    public OfficeBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot, holding the root office view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private OfficeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (OfficeView) bindings[0]);
        // Clears the office view's binding tag once mapBindings has found it.
        this.officeView.setTag(null);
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }
}
