/*
 * Maps a lecturer row layout, five views found by id plus its ConstraintLayout root, and hands the
 * views to the base binding. The layout has no variables, so a bind pass only clears the dirty
 * flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.R;

public class LecturerItemBinding extends BarrierImageBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.lecturer_iv, 1);
        viewsWithIds.put(R.id.lecturer_name_tv, 2);
        viewsWithIds.put(R.id.lecturer_introduce_tv, 3);
        // The ids fill slots 1 through 5, and the root takes slot 0, which gives the six slots
        // passed to mapBindings.
        viewsWithIds.put(R.id.barrier, 4);
        viewsWithIds.put(R.id.line_view, 5);
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    public LecturerItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }
    private LecturerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base constructor out of id order: the barrier, the introduce text, the
        // image, the name text, then the divider view.
        super(bindingComponent, root, 0, (Barrier) bindings[4], (AppCompatTextView) bindings[3], (ShapeableImageView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[5]);
        // The root is kept only in this class, not in the base class.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 1 keeps hasPendingBindings true until the next executeBindings runs.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so clearing the flag ends the pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // There are no variables, so every id returns false.
        return false;
    }
}
