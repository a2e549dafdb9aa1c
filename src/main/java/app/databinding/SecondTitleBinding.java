/*
 * Binds a second-level title row made of a ConstraintLayout root, a title text view and an arrow
 * image found by id, and hands the two child views to the base binding. No variables exist, so a
 * bind pass only clears the dirty flag.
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

public class SecondTitleBinding extends NoteParentItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        includes = null;
        viewsWithIds.put(R.id.second_title_tv, 1);
        // The title text takes slot 1, the arrow image slot 2 and the root slot 0.
        viewsWithIds.put(R.id.arrow_img, 2);
    }

    private long dirtyFlags;
    private final ConstraintLayout rootLayout;

    public SecondTitleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));

    }
    private SecondTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arrow image goes first, then the title text, in the order the base constructor takes
        // them.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[1]);
        // This is set after super because the field has no initializer, and invalidateAll then
        // replaces it with 1.
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // There is no data to push, so clearing the flag ends the pending state.
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Every variable id is rejected.
        return false;
    }
}
