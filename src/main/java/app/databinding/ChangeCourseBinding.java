/*
 * Binds a layout whose root ConstraintLayout wraps one included layout, dialog_change_course, and
 * has no variables of its own. The included layout's binding is passed to the parent class and is
 * read back as toolbarModel. This class tracks only whether it or that included binding needs a
 * rebind. executeBindings just clears its flags and runs the included binding. Invalidation and
 * the lifecycle owner are forwarded to the included binding so both stay in step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.zenvaro.jd100.R;

public class ChangeCourseBinding extends ToolbarBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsWithIds;
    static{
        // Two binding slots: slot 0 is the root, and the included layout is placed inside the view
        // at slot 0 and stored at slot 1.
        includedLayouts = new ViewDataBinding.IncludedLayouts(2);
        includedLayouts.setIncludes(0, new String[]{"dialog_change_course"}, new int[]{1}, new int[]{R.layout.dialog_change_course});
        // No extra views need their ids recorded.
        viewsWithIds = null;
    }

    private final ConstraintLayout rootLayout;
    private long dirtyFlags;

    public ChangeCourseBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the view tree once and returns an array of 2 entries in the slot order
        // set up above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewsWithIds));
    }

    private ChangeCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed, the included binding, which becomes local field 0.
        super(bindingComponent, root, 1, (ListPageBinding) bindings[1]);
        // -1 marks every bit dirty until invalidateAll narrows it to 2.
        this.dirtyFlags = -1L;
        // Registers the included binding as a child so it is rebound along with this one.
        this.setContainedBinding(this.toolbarModel);
        (this.rootLayout = (ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 means full refresh; bit 1 is set when the included binding reports a change.
            this.dirtyFlags = 2L;
        }

        this.toolbarModel.invalidateAll();
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists; any other id reports no change.
        return localFieldId == 0 ? this.onChangeCourseDialog((ListPageBinding) object, fieldId) : false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        this.toolbarModel.setLifecycleOwner(owner);
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view here reads the flags, so clearing them is enough; all view work is delegated
            // to the included binding.
            this.dirtyFlags = 0L;
        }

        ViewDataBinding.executeBindingsOn(this.toolbarModel);
    }

    private boolean onChangeCourseDialog(ListPageBinding binding, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        }

        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.dirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in the included binding counts as pending for this binding too.
        if(this.toolbarModel.hasPendingBindings()) {
            return true;
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }
}
