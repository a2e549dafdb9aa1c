/*
 * Binds a tip bar whose two divider views share one click listener. setClickListener or
 * setVariable stores the listener, sets dirty bit 0x1 and requests a rebind; executeBindings takes
 * and clears the flags under the lock and, when either known bit is set, attaches the current
 * listener to both dividers. The constructor ends with invalidateAll so the first pass runs even
 * if no listener is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class TipBarBinding extends ActionPanelBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ConstraintLayout at slot 0, kept here because the parent receives only the inner
     * views.
     */
    private final ConstraintLayout mRootLayout;
    // 0x1: click listener changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public TipBarBinding(final DataBindingComponent bindingComponent, final View root) {
        // Four slots: the root, two dividers and the tip image mapped by id.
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
        long n;
        synchronized (this) {
            n = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        final View.OnClickListener clickListener = this.mClickListener;
        // 0x3 covers both bits, so either a new listener or a full rebind reapplies it; with no
        // listener set, null is applied, which leaves the dividers without a click handler.
        if ((n & 0x3L) != 0x0L) {
            this.topDivider.setOnClickListener(clickListener);
            this.bottomDivider.setOnClickListener(clickListener);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Only the tip image at slot 3 is mapped by id; the dividers at 1 and 2 are found by their
        // binding tags, which the constructor then clears.
        TipBarBinding.sViewsWithIds.put(R.id.tip_img, 3);
    }

    private TipBarBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (AppCompatImageView) bindings[3]);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        (this.mRootLayout = (ConstraintLayout) bindings[0]).setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void setClickListener(final View.OnClickListener clickListener) {
        // Stored before the dirty bit so the next pass reads the new listener.
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false; a value that is not a listener fails the cast.
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
