/*
 * Binds a catalog row with a ConstraintLayout root, a name text view and an expand image view, and
 * exposes the two views through the base class. No variables are bound, so the dirty flag only
 * marks whether the first rebind after construction has run.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class CatalogItemBinding2 extends CatalogParentItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    static {
        includes = null;
        // Each id maps a view to a slot in the bindings array: the name text goes to slot 1 and
        // the expand icon to slot 2, while the root takes slot 0.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.catalog_name_tv, 1);
        viewsWithIds.put(R.id.catalog_expand_iv, 2);
    }

    public CatalogItemBinding2(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array: one slot for the root and one for each id-mapped
        // view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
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

    private CatalogItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the root's tag removes its binding marker, and setRootTag then ties this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a pass, which only resets the flag.
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
