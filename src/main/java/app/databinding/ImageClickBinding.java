/*
 * Binds a layout with two LinearLayout panels and an image view, and gives one click listener to
 * both panels. setClickHandler, called directly or through setVariable, stores the listener, sets
 * bit 1 and requests a rebind, while invalidateAll sets bit 2. executeBindings reads and clears
 * the flags under the lock, then sets the listener on the left and right panels when either bit is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class ImageClickBinding extends DualLayoutBinding {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;

    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;
    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        // Only the image view is found by id, at slot 3. Slots 1 and 2 hold the two panels, found
        // through their binding tags, and slot 0 holds the root.
        viewsWithIds.put(R.id.imageView, 3);
    }

    public ImageClickBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized (this) {
            // Copying the flags and clearing them under the lock means a setter that runs during
            // this pass marks a fresh change rather than losing it.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        View.OnClickListener clickHandler = this.mClickHandler;
        // Mask 3 covers bit 1 (listener set) and bit 2 (full invalidate). The first pass after
        // construction therefore applies the listener even if it is still null.
        long dirtyFlags2 = dirtyFlags & 0x03L;
        if (dirtyFlags2 != 0) {
            // Both panels share the same handler, which may be null and then removes click
            // handling; the image view gets no listener.
            this.leftLayout.setOnClickListener(clickHandler);
            this.rightLayout.setOnClickListener(clickHandler);
        }
    }

    @Override
    public void setClickHandler(View.OnClickListener ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized (this) {
            dirtyFlags |= 0x01L;
        }
        // Notifies observers of this binding that the handler property changed, then schedules the
        // pass that applies it.
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    private ImageClickBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.leftLayout.setTag(null);
        this.rightLayout.setTag(null);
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
        if (com.zenvaro.jd100.BR.clickHandler == variableId) {
            // Any id other than clickHandler returns false, telling the caller the variable is not
            // part of this layout.
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
