/*
 * Shows a GroupTitleName2's introduce and title strings in two text views. setGroupTitle stores
 * the model, sets bit 0x1, notifies observers and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings copies and clears the flags, then reads both strings when either bit is set and
 * writes them. A null model writes null text to both views. setVariable sends the groupTitle
 * variable id to the setter and rejects every other id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.adapteritem.GroupTitleName2;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class GroupTitleBinding2 extends ApplyTitleBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Without an id table, every slot except the root is filled from binding tags; three slots in
     * all.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mRootLayout;
    private long mDirtyFlags = -1L;

    public GroupTitleBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }

        // Read into a local once, so both getters below use the same model reference during this
        // pass.
        GroupTitleName2 groupTitleName = groupTitle;

        String groupTitleIntroduce = null;
        String groupTitleTitle = null;

        // Both strings stay null when the model is null, so the views below are cleared and
        // nothing throws.
        if (((dirtyFlags & 0x3L) != 0L) && (groupTitleName != null)) {
            groupTitleIntroduce = groupTitleName.getIntroduce();
            groupTitleTitle = groupTitleName.getTitle();
        }

        if ((dirtyFlags & 0x3L) != 0L) {
            // The introduce string goes to titleText and the title string goes to actionText.
            TextViewBindingAdapter.setText(this.titleText, groupTitleIntroduce);
            TextViewBindingAdapter.setText(this.actionText, groupTitleTitle);
        }
    }

    @Override
    public void setGroupTitle(GroupTitleName2 groupTitle) {
        this.groupTitle = groupTitle;
        synchronized (this) {
            // OR rather than assign, so a pending full invalidation (0x2) is not lost.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(175);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    private GroupTitleBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 1 go to the parent in that order, and 0 means no observable fields are
        // watched.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
        this.titleText.setTag((Object) null);
        this.actionText.setTag((Object) null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, telling the caller that this layout has no such variable.
        if (com.zenvaro.jd100.BR.groupTitle == variableId) {
            setGroupTitle((GroupTitleName2) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
