/*
 * Binds the ask screen's layout by mapping the root state layout, the web view, the voice view and
 * a view stub into the parent type's fields. It has no variables and no observed fields. Its only
 * binding work is to run the stub's own binding once that stub has been inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AiAskBinding5 extends AIAskWebBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(com.zenvaro.jd100.R.id.aiAskVoice, 2);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.view_stub_photo, 3);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.webView, 1);
  }
  private long mDirtyFlags = -1L;
  public AiAskBinding5(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Four binding slots are used: index 0 is the root, and the id map fixes indexes 1, 2 and 3
    // for the web view, the voice view and the stub.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private AiAskBinding5(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.dalbevel.ui.play.base.aiask.AIAskVoice) bindings[2]
        , (com.zenvaro.widget.StateConstraintLayout) bindings[0]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
        , (com.zenvaro.webview.JDWebView) bindings[1]
        );
    this.stateLayout.setTag(null);
    // Links the stub's binding to this one when the stub is inflated.
    holder.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x1 is the only flag this binding uses, and any nonzero value makes hasPendingBindings
      // report true.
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
    // the stub's binding exists only once the stub has been inflated
    if (holder.getBinding() != null) {
      executeBindingsOn(holder.getBinding());
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
