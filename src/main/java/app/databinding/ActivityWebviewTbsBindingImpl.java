/*
 * Creates the binding for the web view screen from its inflated root. mapBindings fills three
 * slots (root, web view, stub), and the stub is wrapped in a ViewStubProxy linked back to this
 * binding. invalidateAll then schedules the first pass. There are no variables, so each pass
 * through executeBindings only clears the dirty flag and, once the stub has been inflated, lets
 * the stub layout's binding run inside the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.dalbevel.widget.webview.TbsWebView;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/activity_webview_tbs.xml to ActivityWebviewTbsBinding: the root state layout,
 * the X5 web view and the stub of the office view. It has no variables; it only runs the bindings
 * of the layout the stub inflates.
 */
public class ActivityWebviewTbsBindingImpl extends ActivityWebviewTbsBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.view_stub, 2);
  }

  private long mDirtyFlags = -1L;

  public ActivityWebviewTbsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityWebviewTbsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, new ViewStubProxy((ViewStub) bindings[2]), (StateConstraintLayout) bindings[0], (TbsWebView) bindings[1]);
    // Links the proxy to this binding, so the binding created when the stub inflates is tied to
    // this one.
    this.viewStub.setContainingBinding(this);
    // Slot 0 is the state layout root; its tag is cleared once mapBindings has found it.
    this.stateLayout.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view later.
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are cleared without being read, because no variable has a bit that would select
    // any work.
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // Null until the stub is inflated.
    ViewDataBinding stubBinding = this.viewStub.getBinding();
    // This check runs on every pass, whatever the flags, and lets the stub binding execute its own
    // pending bindings within this pass.
    if (stubBinding != null) {
      executeBindingsOn(stubBinding);
    }
  }
}
