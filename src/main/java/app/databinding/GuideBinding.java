/*
 * Locates the views of a guide layout and hands them to ImageTextBinding2: a close image and a
 * text view inside a root ConstraintLayout. There are no variables, so binding only clears the
 * dirty flag. invalidateAll sets the single bit, and hasPendingBindings reports true until
 * executeBindings resets it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

public class GuideBinding extends ImageTextBinding2 {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guide_text_tv, 1);
        sViewsWithIds.put(R.id.close_iv, 2);
    }

    public GuideBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the id-mapped text view at 1 and the close image at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There is nothing to write to views; clearing the flag alone marks the binding as up to
        // date.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private GuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passed as image, text, root, following the superclass parameter order rather than slot
        // order.
        super(bindingComponent, root, 0
                , (AppCompatImageView) bindings[2]

                , (AppCompatTextView) bindings[1]

                , (ConstraintLayout) bindings[0]

        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // No variables exist, so every id is rejected.
        return false;
    }
}
