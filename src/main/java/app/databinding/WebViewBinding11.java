/*
 * Binds a root state-aware constraint layout that holds one web view. It declares no variables, so
 * a rebind only clears the dirty bit set by invalidateAll. The constructor maps the root and web
 * view into two slots, passes both to the superclass, clears the root's layout tag and schedules
 * one rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

public class WebViewBinding11 extends WebPageBinding6 {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The web view maps to slot 1, after the root in slot 0, so the array size is 2.
    sViewsWithIds.put(R.id.webview, 1);
  }

  public WebViewBinding11(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private WebViewBinding11(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the root first and the web view second.
    super(bindingComponent, root, 0
        , (com.zenvaro.widget.StateConstraintLayout) bindings[0]
        , (com.zenvaro.webview.JDWebView) bindings[1]
        );
    this.panelLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Starts all ones; the constructor's invalidateAll sets it to 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }
}
