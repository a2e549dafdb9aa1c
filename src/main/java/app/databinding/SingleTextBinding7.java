/*
 * Binds a layout whose root is itself an AppCompatTextView. No views are found by id and there are
 * no variables, so binding only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding7 extends SingleTextBinding6 {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * With no id map, mapBindings fills only slot 0, with the root.
     */
    private static final SparseIntArray viewsWithIds = null;

    static {
        includes = null;
    }

    private long dirtyFlags = -1L;

    public SingleTextBinding7(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private SingleTextBinding7(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root text view becomes the inherited textView.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[0]);
        this.textView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Marks a pending bind until the next executeBindings runs.
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables are declared, so every id returns false.
        return false;
    }
}
