/*
 * Switches a StateHeadLayout header between two colour themes by a selected flag. setSelected,
 * also reached through setVariable, stores the flag, sets dirty bit 0x1 and requests a rebind,
 * while invalidateAll sets 0x2; executeBindings takes and clears the flags under the lock and,
 * when either bit is set, resolves four colours through the header's context and applies them
 * together. The progress bar and two text views are only passed to the parent.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.CircleBarView;
import com.zenvaro.widget.StateHeadLayout;

public class HeadStateBinding extends HeadStateBindingBase  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;

    public HeadStateBinding(final DataBindingComponent bindingComponent, final View root) {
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
        final Boolean selected = this.selected;
        int backgroundColor = 0;
        int titleColor = 0;
        int textColor = 0;
        int pressedTextColor = 0;
        // Worked case: selected true gives a white background, black title and left image
        // textBlackMiddle pressed textBlackLow; false or null gives colorPrimary, a white title
        // and left image white pressed whitePress.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // safeUnbox turns a null flag into false, so an unset flag paints the unselected
            // theme.
            final boolean isSelected = safeUnbox(selected);
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                long flags;
                if (isSelected) {
                    flags = (mDirtyFlags | 0x8L | 0x20L | 0x80L | 0x200L);
                }
                else {
                    flags = (mDirtyFlags | 0x4L | 0x10L | 0x40L | 0x100L);
                }
                mDirtyFlags = flags;
            }
            // getColorFromResource reads through headLayout's context, so colours follow that
            // view's resources at bind time.
            pressedTextColor = getColorFromResource(this.headLayout, isSelected ? R.color.textBlackLow : R.color.whitePress);
            if (isSelected) {
                titleColor = getColorFromResource(this.headLayout, R.color.black);
            }
            else {
                titleColor = getColorFromResource(this.headLayout, R.color.white);
            }
            if (isSelected) {
                textColor = getColorFromResource(this.headLayout, R.color.textBlackMiddle);
            }
            else {
                textColor = getColorFromResource(this.headLayout, R.color.white);
            }
            int backgroundRes = R.color.colorPrimary;
            if (isSelected) {
                backgroundRes = R.color.white;
            }
            backgroundColor = getColorFromResource(this.headLayout, backgroundRes);
        }
        // All three setters run in one pass, so the header never keeps colours from both themes.
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            this.headLayout.setHeadBackgroundColor(backgroundColor);
            this.headLayout.setTitleTextColor(titleColor);
            // normal and pressed colours of the head's left image
            StateHeadLayout.setLeftImageColor(this.headLayout, textColor, pressedTextColor);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        HeadStateBinding.sViewsWithIds.put(R.id.circleBarView, 1);
        HeadStateBinding.sViewsWithIds.put(R.id.message_tv, 2);
        HeadStateBinding.sViewsWithIds.put(R.id.refresh_tv, 3);
    }

    private HeadStateBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot 0, the root, becomes the parent's headLayout, so the view being recoloured is the
        // layout's root.
        super(bindingComponent, root, 0, (CircleBarView) bindings[1], (StateHeadLayout) bindings[0], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
        this.headLayout.setTag(null);
        this.setRootTag(root);
        // Called last so the first pass finds headLayout assigned; it paints whichever theme the
        // flag holds by then.
        this.invalidateAll();
    }

    @Override
    public void setSelected(final Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(186);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only the selected variable is accepted; a value that is not a Boolean fails the cast
        // with ClassCastException.
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
            return true;
        }
        return false;
    }
}
