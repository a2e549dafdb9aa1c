/*
 * Extends ViewDataBinding directly and declares its three id-found views itself: an expand
 * container, its text and a collapse icon. It has no variables or observables, so the dirty bit
 * only tracks the first pass, which clears the bit without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

/**
 * Binding of layout/view_ai_ask_robot.xml: the root and the views with ids, no variables.
 */
public class ViewAiAskRobotBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.expand_view, 1);
        sViewsWithIds.put(R.id.expand_content, 2);
        sViewsWithIds.put(R.id.collapse_icon, 3);
    }

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout expandView;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView expandContent;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView collapseIcon;

    private long mDirtyFlags = -1;

    public ViewAiAskRobotBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: index 0 for the root and indices 1 to 3 from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ViewAiAskRobotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 reserves no observable slots, matching onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.expandView = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.expandContent = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.collapseIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The -1L from the field is narrowed to 0x1 here; only executeBindings sets it back to
            // 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True between construction or invalidateAll and the next executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables, every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is read or bound; resetting the flags is the pass's whole effect.
            mDirtyFlags = 0;
        }
    }
}
