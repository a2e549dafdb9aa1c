/*
 * Binds a layout whose root is a VideoGuideView, with no views looked up by id and no variables. A
 * bind pass therefore only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.play.base.view.VideoGuideView;

public class VideoGuideBinding2 extends VideoGuideBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * With a null id map, the single slot holds the root view.
     */
    private static final SparseIntArray viewsWithIds = null;

    static {
        includes = null;
    }

    private long dirtyFlags = -1L;

    public VideoGuideBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includes, viewsWithIds));
    }
    private VideoGuideBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root becomes the inherited guideView, and its tag is then cleared.
        super(bindingComponent, root, 0, (VideoGuideView) bindings[0]);
        this.guideView.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pending bind.
            this.dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This is true only until executeBindings clears the flag.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        // Every variable id is rejected, since none are declared.
        return false;
    }
}
