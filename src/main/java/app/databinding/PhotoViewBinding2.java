/*
 * Maps a photo viewer layout into the base binding: a ConstraintLayout root holding a PhotoView
 * and an exit image view. With no variables or observed fields, binding only resets the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.chrisbanes.photoview.PhotoView;
import com.zenvaro.jd100.R;

public class PhotoViewBinding2 extends PhotoViewBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.photoView, 1);
        // photoView takes slot 1 and photoExit takes slot 2, with the root in slot 0, for three
        // slots in all.
        viewsWithIds.put(R.id.photoExit, 2);
    }

    private long dirtyFlags = -1L;

    public PhotoViewBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }
    private PhotoViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base order: exit image, photo view, then the root container.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (PhotoView) bindings[1], (ConstraintLayout) bindings[0]);
        this.container.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value keeps hasPendingBindings true until executeBindings runs.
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
        // No observable is ever registered, so no field change is handled.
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
        // The layout has no variables, so every id returns false.
        return false;
    }
}
