/*
 * Wires a click listener onto a close image shown over a recycler view inside a state layout.
 * setClickListener stores the listener, sets bit 0x1, notifies observers and requests a rebind,
 * while invalidateAll sets 0x2. When either bit is set, executeBindings applies the stored
 * listener to the close image, including a null one. setVariable accepts only the clickListener
 * id.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

public class StateListBinding extends RecyclerStateBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The inner container, state layout and recycler view are found by id into slots 2 to 4. The
     * close image in slot 1 comes from its binding tag, and slot 0 is the outer root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.root_cl, 2);
        sViewsWithIds.put(R.id.state_layout, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
    }
    /**
     * Starting at -1 keeps every bit pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout mRootLayout;

    public StateListBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // The listener is read once after the flags are cleared, so the view gets the latest value
        // stored before this pass.
        View.OnClickListener clickListener = this.mClickListener;

        if ((dirtyFlags & 0x3L) != 0L) {
            // A null listener is passed on too, which removes any earlier click handler from the
            // close image.
            this.closeImage.setOnClickListener(clickListener);
        }
    }

    @Override
    public void setClickListener(View.OnClickListener Listener) {
        this.mClickListener = Listener;
        synchronized (this) {
            // OR rather than assign, so a pending full invalidation (0x2) is not lost.
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(111);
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

    private StateListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent gets the close image (slot 1), recycler view (slot 4), inner container (slot
        // 2) and state layout (slot 3); 0 means no observable fields are watched.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (RecyclerView) bindings[4], (ConstraintLayout) bindings[2], (StateConstraintLayout) bindings[3]);
        this.closeImage.setTag((Object) null);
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
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
