/*
 * Binds a layout whose only bound view is an AIAskView at the root. It has no variables and no
 * observed fields, so the dirty flag only records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class AIAskBinding extends AiAskBinding7 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    /**
     * Starts with every bit set, so a rebind is reported as pending even before the constructor's
     * invalidateAll replaces the value with 1.
     */
    private long dirtyFlags = -1L;
    static {
        includes = null;
        viewsWithIds = null;
    }

    public AIAskBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the size of the bindings array: one slot, index 0, holding the root view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound into the view, so executing only clears the pending flag.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private AIAskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.dalbevel.ui.play.base.aiask.AIAskView) bindings[0]
        );
        this.aiAskView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // This layout has no variables, so every id is rejected.
        return false;
    }
}
