/*
 * Binds a lesson group row (name text, expand icon and divider line) to the superclass's view
 * fields, with no variables. The three views are looked up once by id into a 4-slot array. The
 * root ConstraintLayout is kept privately and tagged with this binding, and a first pass is
 * requested. Each pass only clears the dirty flag.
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

public class LessonNodeBinding extends SegmentParentBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 3 hold the three id'd views, and slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.lesson_name, 1);
        sparseIntArray.put(R.id.lesson_expand_iv, 2);
        sparseIntArray.put(R.id.node_divide_line_view, 3);
    }

    private final ConstraintLayout mRoot;
    private long mDirtyFlags;

    public LessonNodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LessonNodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass's parameter order, not slot order: slot 2, then 1,
        // then 3.
        super(bindingComponent, root, 0,
            (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[1],
            (View) bindings[3]);
        this.mDirtyFlags = -1L;
        this.mRoot = (ConstraintLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind and stays set until executeBindings clears it.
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
        // Declines every id, since this layout binds no variables.
        return false;
    }
}
