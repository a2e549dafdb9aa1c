/*
 * Fills in the base binding that carries a Boolean flag for the web view head layout. The
 * constructor wraps the view stub in slot 1 in a ViewStubProxy and passes it, with the root state
 * layout and the web view, to the superclass. It then points the proxy back at this binding.
 * setFlag, or setVariable with BR.flag, stores the value, sets dirty bit 0x1, notifies BR.flag
 * observers and requests a rebind. executeBindings only clears the flags, so no view reads the
 * flag here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/activity_webview_head.xml to WebFlagBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class WebOfficeBinding extends WebFlagBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_stub, 1);
    sViewsWithIds.put(R.id.web_view, 2);
  }

  private long mDirtyFlags = -1L;

  public WebOfficeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private WebOfficeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.zenvaro.widget.StateHeadLayout) bindings[0], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[1]), (com.zenvaro.webview.JDWebView) bindings[2]);
    // Gives the proxy this binding as its container, which ViewStubProxy uses when the stub is
    // inflated later.
    this.viewStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the invalidate bit; setFlag uses 0x1.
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
    boolean variableSet = true;
    if (BR.flag == variableId) {
      // The cast throws ClassCastException for a non-Boolean value; null passes through as a null
      // flag.
      setFlag((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFlag(@Nullable Boolean Flag) {
    this.mFlag = Flag;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of the flag property are told before the rebind is queued.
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
  }
}
