/*
 * Holds a nullable isLoading value and the usual dirty-bit bookkeeping, but binds no views, so
 * executeBindings only clears the bits.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/skeleton_hd_right_menu.xml, the placeholder the right menu shows while its
 * pages load. The layout has no bound views; isLoading is kept for whoever reads it.
 */
public class SkeletonHdRightMenuBinding extends ViewDataBinding {
    protected Boolean mIsLoading;

    /**
     * Bit 0x1 marks isLoading and 0x2 the full refresh.
     */
    private long mDirtyFlags = -1L;

    public SkeletonHdRightMenuBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The returned array is not kept, because with no ids and no includes there are no views
        // to hold.
        mapBindings(bindingComponent, root, 1, null, null);
        setRootTag(root);
        invalidateAll();
    }

    public Boolean getIsLoading() {
        return mIsLoading;
    }

    public void setIsLoading(Boolean isLoading) {
        this.mIsLoading = isLoading;
        synchronized (this) {
            // No property-change notification is sent here, so listeners on this binding hear
            // nothing of the change; only a rebind is queued.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This is read under the same lock that the setters and executeBindings write under.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // isLoading can't be set through this path; callers use setIsLoading.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
