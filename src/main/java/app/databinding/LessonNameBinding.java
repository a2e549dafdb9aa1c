/*
 * Locates a lesson name text view and an expand image inside a root ConstraintLayout and passes
 * the two child views to RootFolderItemBinding. There are no variables, so executeBindings only
 * clears the single dirty bit that invalidateAll sets. hasPendingBindings is true until that
 * happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

public class LessonNameBinding extends RootFolderItemBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lesson_name, 1);
        sViewsWithIds.put(R.id.lesson_expand_iv, 2);
    }

    public LessonNameBinding(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, the name text at 1 and the expand image at 2.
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

    private LessonNameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image from slot 2 goes before the text from slot 1, in superclass parameter order.
        super(bindingComponent, root, 0


                , (AppCompatImageView) bindings[2]


                , (AppCompatTextView) bindings[1]


        );
        this.rootLayout = (ConstraintLayout) bindings[0];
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
