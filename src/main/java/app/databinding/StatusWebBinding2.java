/*
 * Binds a StateConstraintLayout root holding a StatusBarView and a JDWebView, with no data
 * variables, so it only maps the three views for the parent and clears its pending flag on rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public class StatusWebBinding2 extends WebViewStatusBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // statusBarView takes slot 1 and webView slot 2; the root fills slot 0, which makes three
        // slots.
        viewIds.put(R.id.statusBarView, 1);
        viewIds.put(R.id.webView, 2);
    }

    private long dirtyFlags = -1L;
    public StatusWebBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }
    private StatusWebBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent receives the root, the status bar and the web view in slot order 0, 1, 2.
        super(bindingComponent, root, 0
            , (StateConstraintLayout) bindings[0]
            , (StatusBarView) bindings[1]
            , (JDWebView) bindings[2]
            );
        // rootLayout is the parent's field; only it had a binding tag to clear.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No observed fields were registered, so no field change can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
