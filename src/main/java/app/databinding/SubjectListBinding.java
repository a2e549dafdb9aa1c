/*
 * Binds a subject list screen made of a ConstraintLayout root, a background image and an included
 * item_course layout whose binding is held as a child. Invalidation, the lifecycle owner,
 * execution and the pending check are each passed on to that child, so the child updates together
 * with this binding. This binding binds no variables, so its flag only records a full invalidate
 * or a change reported by the child.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenvaro.jd100.R;

public class SubjectListBinding extends ContainerBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private long dirtyFlags = -1L;
    static {
        includes = new ViewDataBinding.IncludedLayouts(3);
        // Declares that the root in slot 0 includes the item_course layout, whose binding goes
        // into slot 1. The background image is found by id at slot 2.
        includes.setIncludes(0, new java.lang.String[] {"item_course"}, new int[] {1}, new int[] {R.layout.item_course});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.subject_list_bg, 2);
    }

    /**
     * A change in the child binding with fieldId 0 sets bit 1 and is reported as handled; any
     * other field id is ignored.
     */
    private boolean onChangeCourseItem(SwipeCourseItemBinding Object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    public SubjectListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        toolbar.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :return onChangeCourseItem((SwipeCourseItemBinding) object, fieldId);
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Gives the included binding the same lifecycle owner as this binding.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
        // Runs the child's pending bindings right away, as part of this binding's pass.
        ViewDataBinding.executeBindingsOn(toolbar);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work when the child has some, even if this binding's own flag is clear.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    private SubjectListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, which matches the single case handled in
        // onFieldChange.
        super(bindingComponent, root, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (SwipeCourseItemBinding) bindings[1]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
        this.root.setTag(null);
        // Registers the included binding as a child of this one.
        setContainedBinding(toolbar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
