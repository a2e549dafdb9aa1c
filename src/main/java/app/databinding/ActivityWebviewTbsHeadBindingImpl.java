/*
 * Binds the web view screen that has a head bar. mapBindings fills the root head layout, the web
 * view and the stub, the stub goes into a ViewStubProxy tied to this binding, and invalidateAll
 * queues the first pass. setFlag, called directly or through setVariable, stores mFlag, marks its
 * dirty bit and queues a rebind. executeBindings then takes and clears the bits under the lock,
 * recolours the head and title from the flag, and lets the inflated stub's binding run its pending
 * bindings.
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
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_webview_tbs_head.xml to ActivityWebviewTbsHeadBinding: the root head
 * layout, the X5 web view and the stub of the office view. flag true gives a white head with black
 * title; otherwise the head is colorPrimary with a white title.
 */
public class ActivityWebviewTbsHeadBindingImpl extends ActivityWebviewTbsHeadBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.view_stub, 2);
  }

  /**
   * Dirty bits: 0x1 means the flag changed, 0x2 means a full rebind.
   */
  private long mDirtyFlags = -1L;

  public ActivityWebviewTbsHeadBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ActivityWebviewTbsHeadBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (StateHeadLayout) bindings[0], new ViewStubProxy((ViewStub) bindings[2]), (TbsWebView) bindings[1]);
    this.viewStub.setContainingBinding(this);
    this.headLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, which the 0x3 mask in executeBindings also matches. The head
      // colours are therefore applied even if setFlag is never called.
      mDirtyFlags = 0x2L;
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
    // Only BR.flag is accepted, and its value is cast to Boolean; any other id returns false with
    // nothing changed.
    if (BR.flag == variableId) {
      setFlag((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setFlag(@Nullable Boolean flag) {
    this.mFlag = flag;
    synchronized (this) {
      // ORing keeps a pending full rebind (0x2) intact while adding the flag bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.flag);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean flag = mFlag;
    // Either bit triggers recolouring. With only setFlag(true), the flags are 0x1 and 0x1 & 0x3 =
    // 1, giving a white head with a black title. After invalidateAll with mFlag null, 0x2 & 0x3 =
    // 2 and safeUnbox turns null into false, giving colorPrimary with a white title.
    if ((dirtyFlags & 0x3L) != 0) {
      boolean white = safeUnbox(flag);
      // Colours are resolved through the head layout's own context at bind time.
      this.headLayout.setHeadBackgroundColor(getColorFromResource(this.headLayout, white ? R.color.white : R.color.colorPrimary));
      this.headLayout.setTitleTextColor(getColorFromResource(this.headLayout, white ? R.color.black : R.color.white));
    }
    // Null until the stub is inflated.
    ViewDataBinding stubBinding = this.viewStub.getBinding();
    if (stubBinding != null) {
      executeBindingsOn(stubBinding);
    }
  }
}
