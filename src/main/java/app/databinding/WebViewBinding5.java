/*
 * Maps a web page layout and passes its views to the parent binding: a head layout, a status bar,
 * a title background, a state layout, a web view and the office_stub view stub. The stub is
 * wrapped in a ViewStubProxy tied to this binding. Each executeBindings pass clears the flags
 * under the lock and then runs the bindings of the stub's inflated layout, once that layout
 * exists. The visible variable is only stored and causes no rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.HeadLayout;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public class WebViewBinding5 extends WebPageBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.statusBarView, 1);
    viewsWithIds.put(R.id.title_background, 2);
    viewsWithIds.put(R.id.state_layout, 3);
    viewsWithIds.put(R.id.webView, 4);
    viewsWithIds.put(R.id.head_layout, 5);
    viewsWithIds.put(R.id.office_stub, 6);
  }
  private long mDirtyFlags = 0xffffffffffffffffL;

  public WebViewBinding5(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private WebViewBinding5(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (HeadLayout) bindings[5]
        , (ConstraintLayout) bindings[0]
        , new ViewStubProxy((ViewStub) bindings[6])
        , (StateConstraintLayout) bindings[3]
        , (StatusBarView) bindings[1]
        , (AppCompatImageView) bindings[2]
        , (JDWebView) bindings[4]
        );
    this.headLayout.setTag(null);
    // Links the proxy to this binding, so the layout inflated from the stub gets a binding that
    // this one can run.
    this.loadingView.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is the invalidation bit; no view here depends on it, and it only keeps
        // hasPendingBindings true until the next pass.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setVisible(@Nullable java.lang.Boolean Visible) {
    // Stored only, with no dirty bit or rebind request.
    this.mVisible = Visible;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
    // Before the stub is inflated there is no inner binding and nothing more runs; once inflated,
    // its pending bindings run in this same pass.
    if (loadingView.getBinding() != null) {
      androidx.databinding.ViewDataBinding.executeBindingsOn(loadingView.getBinding());
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Only the visible id is accepted; other ids return false.
    if (com.zenvaro.jd100.BR.visible == variableId) {
      setVisible((java.lang.Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
