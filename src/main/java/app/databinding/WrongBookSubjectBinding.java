/*
 * Binds a wrong-book subject entry with an image and a title text under a ConstraintLayout root,
 * and exposes both views through the base class. There are no variables or observed fields, so the
 * flag only marks whether the first rebind after construction has run, and setVariable rejects
 * every id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class WrongBookSubjectBinding extends IconTextBinding3 {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // The image goes to slot 1 and the title to slot 2, while the root fills slot 0, giving
        // the array size of 3 used below.
        viewsWithIds.put(R.id.wrong_book_subject_img, 1);
        viewsWithIds.put(R.id.wrong_book_subject_title_tv, 2);
    }

    public WrongBookSubjectBinding(DataBindingComponent bindingComponent, View root) {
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
            // Nothing is applied to the views; executing only clears the flag that
            // hasPendingBindings reads.
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private WrongBookSubjectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last, after the root is stored, tagged and linked, so the scheduled first pass
        // finds the binding fully set up.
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
