/*
 * Binds a layout whose only variable is a click listener, attaching that one listener to two
 * views. setClickHandler records a dirty bit and requests a rebind. executeBindings then snapshots
 * and clears the bits under the object lock and reapplies the listener when any relevant bit is
 * set. mapBindings locates the views once, using the static id-to-slot table for the views listed
 * there.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateTextView;

public class CatalogInfoBinding extends ClickTextBinding {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final ConstraintLayout rootLayout;
    /**
     * Bit 1 marks a changed click handler and bit 2 a full invalidation. The all-ones start value
     * is replaced with 2 by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Maps view ids to slots 3 and 4 of the bindings array; slots 0 to 2 are not listed here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lesson_name_tv, 3);
        sViewsWithIds.put(R.id.catalog_info_tv, 4);
    }

    public CatalogInfoBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, two bound views and the two id-mapped text views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending handler bit is folded into the full-rebind
            // bit. The mask 3 in executeBindings still covers both.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen under one lock, so a bit set by a setter afterwards
        // survives for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener clickHandler = this.mClickHandler;
        long lBits;

        // Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so both views receive the
        // current listener, which may still be null.
        lBits = dirtyFlags & 3;
        if (lBits != 0) {
            this.actionText.setOnClickListener(clickHandler);
            this.container.setOnClickListener(clickHandler);
        }

    }

    @Override
    public void setClickHandler(View.OnClickListener clickHandler) {
        this.mClickHandler = clickHandler;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(111);
        // The new listener reaches the views only when executeBindings runs.
        super.requestRebind();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    private CatalogInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 4, 1, 2 and 3 in that order, which must match its
        // constructor parameters.
        super(bindingComponent, root, 0


                , (AppCompatTextView) bindings[4]


                , (StateTextView) bindings[1]


                , (LinearLayout) bindings[2]


                , (AppCompatTextView) bindings[3]


        );
        // Clears the layout tags on the views that carried them once lookup is done.
        this.actionText.setTag(null);
        this.container.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // invalidate target  ViewBinding
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only the clickHandler id is accepted; any other id changes nothing and returns false.
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.clickHandler == variableId) {
            setClickHandler((View.OnClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
