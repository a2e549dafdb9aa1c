/*
 * Exposes a web view and the frame around it from an inflated immediate-play layout, with no bound
 * values. The constructor reads both from the id map, clears the root's plain tag and stores the
 * binding on the root. invalidateAll and executeBindings only set and clear a single pending bit.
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
 * Binding of layout/view_hd_immediate.xml: the root and the views with ids, no variables.
 */
public class ViewHdImmediateBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The container is in slot 1 and the web view in slot 2, with the root at slot 0, so the
        // constructor asks for 3 slots.
        sViewsWithIds.put(R.id.web_view_container, 1);
        sViewsWithIds.put(R.id.immediate_web_view, 2);
    }

    /**
     * Relies on the layout containing web_view_container; if the id were absent, this slot would
     * stay null.
     */
    @NonNull
    public final android.widget.FrameLayout webViewContainer;

    @NonNull
    public final com.dalbevel.widget.webview.TbsWebView immediateWebView;

    private long mDirtyFlags = -1;

    public ViewHdImmediateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ViewHdImmediateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.webViewContainer = (android.widget.FrameLayout) bindings[1];
        this.immediateWebView = (com.dalbevel.widget.webview.TbsWebView) bindings[2];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first pass, and again after any later
            // invalidateAll.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable ids are recognized.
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
