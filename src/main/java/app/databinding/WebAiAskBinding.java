/*
 * Concrete binding for a layout with a StateConstraintLayout root, a JDWebView and an AIAskSketch.
 * It binds no variables, so a bind pass only clears the dirty flag that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.play.base.aiask.AIAskSketch;

public class WebAiAskBinding extends AiAskBinding4 {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  // view ids mapped to their index in the bindings array
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // mapBindings returns an array of 3 slots. Index 0 goes to the root, and these ids put the web
    // view at 1 and the sketch at 2, matching the casts in the private constructor.
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.ai_ask_sketch, 2);
  }

  /**
   * Starts at -1 (all bits set) until invalidateAll in the constructor sets it to 1.
   * executeBindings then resets it to 0, and from then on hasPendingBindings returns false.
   */
  private long mDirtyFlags = -1L;

  public WebAiAskBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private WebAiAskBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (AIAskSketch) bindings[2]
        , (StateConstraintLayout) bindings[0]
        , (JDWebView) bindings[1]
        );
    // Clears the plain tag that mapBindings used to find this view. setRootTag then attaches this
    // binding to root under its own key.
    this.headLayout.setTag(null);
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
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
