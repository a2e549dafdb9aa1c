/*
 * Shows one of two side images according to a selected flag and hides the other. setSelected, also
 * reached through setVariable, stores the value, sets dirty bit 0x1 and requests a rebind;
 * executeBindings then takes and clears the flags under the lock and applies both visibilities
 * together. invalidateAll sets bit 0x2, so the first pass after construction runs even if nothing
 * was selected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class GuideImageBinding extends SelectableItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Side images at slots 1 and 2, private because only this class sets their visibility.
     */
    private final AppCompatImageView mLeftImage;
    private final AppCompatImageView mRightImage;
    private long mDirtyFlags = -1L;

    public GuideImageBinding(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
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
        long mDirtyFlags;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final Boolean selected = this.mSelected;
        int leftVisibility = 0;
        int visibility = 0;
        // 0x3 covers the selection bit 0x1 and the invalidateAll bit 0x2, so either one recomputes
        // the visibilities.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            final boolean isSelected = safeUnbox(selected);
            long flags;
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (isSelected) {
                    flags = (mDirtyFlags | 0x8L | 0x20L);
                }
                else {
                    flags = (mDirtyFlags | 0x4L | 0x10L);
                }
                mDirtyFlags = flags;
            }
            // Worked case: selected true gives the right image 8 (GONE) and leaves the left at 0
            // (VISIBLE); false or null, which safeUnbox turns into false, gives left 8 and right
            // 0, so exactly one image shows.
            visibility = (isSelected ? 8 : 0);
            if (!isSelected) {
                leftVisibility = 8;
            }
        }
        // Views change only when a relevant bit was set; otherwise they keep what the last pass
        // applied.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            this.mLeftImage.setVisibility(leftVisibility);
            this.mRightImage.setVisibility(visibility);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only slot 3 is looked up by id; the side images at 1 and 2 are found by their binding
        // tags, which the constructor then clears with setTag(null).
        GuideImageBinding.sViewsWithIds.put(R.id.guide_iv, 3);
    }

    private GuideImageBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (ConstraintLayout) bindings[0]);
        this.mLeftImage = (AppCompatImageView) bindings[1];
        this.mLeftImage.setTag(null);
        this.mRightImage = (AppCompatImageView) bindings[2];
        this.mRightImage.setTag(null);
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs after both side image fields are assigned, since the scheduled pass dereferences
        // them.
        this.invalidateAll();
    }

    @Override
    public void setSelected(final Boolean selected) {
        this.mSelected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(180);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false and changes nothing.
        if (com.zenvaro.jd100.BR.selected == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
