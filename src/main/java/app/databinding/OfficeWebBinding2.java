/*
 * Binds a page with a state layout root, a status bar view, a web view and a view stub, and has no
 * bound variables. The stub is wrapped in a ViewStubProxy with this binding as its owner. After
 * clearing its own flag, executeBindings runs the bindings of the stub's layout once that layout
 * has been inflated. The dirty flag only records that a pass is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public class OfficeWebBinding2 extends WebViewBinding6 {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The status bar, web view and stub are found by id into slots 1 to 3; slot 0 is the root
     * state layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.statusBarView, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.office_stub, 3);
    }
    /**
     * Starting at -1 keeps a pass pending until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public OfficeWebBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // Runs the bindings of the inflated stub layout, if any
        if (this.holder.getBinding() != null) {
            ViewDataBinding.executeBindingsOn(this.holder.getBinding());
        }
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

    private OfficeWebBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The stub is wrapped in a proxy, because its real layout only exists after inflation; 0
        // means no observable fields are watched.
        super(bindingComponent, root, 0, new ViewStubProxy((ViewStub) bindings[3]), (StateConstraintLayout) bindings[0], (StatusBarView) bindings[1], (JDWebView) bindings[2]);
        // Gives the proxy this binding as its owner, which the proxy uses when the stub inflates
        // to create the child layout's binding.
        this.holder.setContainingBinding(this);
        this.stateLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        return false;
    }
}
