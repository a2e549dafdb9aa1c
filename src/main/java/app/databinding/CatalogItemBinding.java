/*
 * Binds a catalog row layout that has no data variables: it locates the root ConstraintLayout and
 * six child views through a fixed id-to-slot table and hands them to the parent binding. It then
 * has nothing to compute, so each rebind only clears its pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

public class CatalogItemBinding extends ItemCatalogChildBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps each view id to its slot in the array from mapBindings; slot 0 is the root, so the ids
     * fill slots 1 to 6 and the array size passed below is 7.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.catalog_check_iv, 1);
        viewIds.put(R.id.catalog_index_tv, 2);
        viewIds.put(R.id.catalog_name_tv, 3);
        viewIds.put(R.id.catalog_play_time_tv, 4);
        viewIds.put(R.id.reset_selected_iv, 5);
        viewIds.put(R.id.reset_selected_tv, 6);
    }

    private long dirtyFlags = -1L;
    public CatalogItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewIds));
    }
    private CatalogItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[1]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            , (StateImageView) bindings[5]
            , (StateTextView) bindings[6]
            );
        // Clears the binding tag that mapBindings used to find the root; the children were found
        // by id and carry no such tag.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
            // There are no expressions to apply, so the only work is to clear the pending flag,
            // after which hasPendingBindings returns false.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
