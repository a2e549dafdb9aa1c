/*
 * Binds a layout whose root is a JdlVideoControl and which holds a JdlInteractionLayout found by
 * id. It declares no variables and observes no fields, so binding only maps the views and clears
 * the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.jdl.control.JdlVideoControl;
import com.dalbevel.jdl.view.JdlInteractionLayout;

public class InteractionVideoBinding extends JdlVideoBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // interaction_ll takes slot 1, and the root fills slot 0 of the two slots.
        viewsWithIds.put(R.id.interaction_ll, 1);
    }

    private long dirtyFlags = -1L;

    public InteractionVideoBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
    }
    private InteractionVideoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 becomes the interaction layout and slot 0 the video control. The 0 means no
        // observed fields.
        super(bindingComponent, root, 0, (JdlInteractionLayout) bindings[1], (JdlVideoControl) bindings[0]);
        this.videoControl.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Any nonzero value marks a pending bind, even though there are no view values to set.
            this.dirtyFlags = 2L;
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
        // The layout declares no variables, so every id is rejected.
        return false;
    }
}
