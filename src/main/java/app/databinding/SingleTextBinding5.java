/*
 * Binds a layout whose root is itself the grade text view, with no variables. Slot 0 of a
 * one-entry array goes to the superclass as gradeText, the root is tagged with this binding, and a
 * first pass is queued. Each pass only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class SingleTextBinding5 extends WrongBookGradeGroupBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because the root is the only view, so no id lookup is needed.
     */
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags;

    public SingleTextBinding5(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SingleTextBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
            (AppCompatTextView) bindings[0]);
        this.mDirtyFlags = -1L;
        // gradeText is the root view, so this clears the root's own layout tag.
        this.gradeText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 marks a full rebind, and hasPendingBindings reports true until executeBindings
            // resets it.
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
        // No variable ids are accepted.
        return false;
    }
}
