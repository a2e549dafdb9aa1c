/*
 * Binds a course row layout to its superclass's view fields, with no bound variables. The
 * constructor walks the inflated tree once and hands the six views it finds by id to the
 * superclass. It then tags the root with this binding and schedules a first pass. With no
 * variables or observables, each later pass only clears the pending flag, so whoever holds the
 * superclass fields drives the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.zenvaro.jd100.R;

public class CourseItemBinding extends ItemCourseScanResultBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each id'd view to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the six ids take slots 1 through 6.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.item_head_divide, 1);
        sparseIntArray.put(R.id.item_content, 2);
        sparseIntArray.put(R.id.item_indent, 3);
        sparseIntArray.put(R.id.item_checkbox, 4);
        sparseIntArray.put(R.id.item_name_tv, 5);
        sparseIntArray.put(R.id.item_time_tv, 6);
    }

    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public CourseItemBinding(DataBindingComponent bindingComponent, View root) {
        // The 7 must stay one more than the highest slot in sViewsWithIds, or storing slot 6 would
        // go past the end of the array.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[2], (View) bindings[1],
            (Space) bindings[3], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        // setRootTag records this binding on the root view so it can be found from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the only flag here and means "rebind everything". hasPendingBindings
            // reports it until executeBindings runs.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return ((mDirtyFlags != 0L));
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object varObj, int fieldId) {
        // The superclass is given 0 observable slots, so no field change ever reaches a case here.
        switch (localFieldId) {}
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Declines every variable id, so generic callers learn this layout takes none.
        return false;
    }
}
