/*
 * Binds a course introduction layout with no variables: mapBindings collects the root
 * StateHeadLayout and three inner views, the inner ones go to the parent, and each rebind only
 * clears the pending state because executeBindings has nothing to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

public class CourseIntroBinding extends CourseIntroBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Kept here because the parent receives only the three inner views, not the root at slot 0.
     */
    private final StateHeadLayout mHeadLayout;
    private long mDirtyFlags = -1L;

    public CourseIntroBinding(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: the root at 0 plus the three ids in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int index, final Object object, final int state) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        CourseIntroBinding.sViewsWithIds.put(R.id.intro_ll, 1);
        CourseIntroBinding.sViewsWithIds.put(R.id.course_name_tv, 2);
        CourseIntroBinding.sViewsWithIds.put(R.id.course_intro_no_tv, 3);
    }

    private CourseIntroBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slots reach the parent in reverse order: course_intro_no_tv at 3, course_name_tv at 2,
        // then intro_ll at 1.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2], (LinearLayout) bindings[1]);
        (this.mHeadLayout = (StateHeadLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        // Marks the binding dirty once all fields are assigned, scheduling the first pass.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
