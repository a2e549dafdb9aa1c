/*
 * Fills in WebPageBinding7 for a layout whose root is a state layout holding one web view.
 * mapBindings returns two slots, which the constructor passes to the superclass. The constructor
 * then clears the state layout's tag, tags the root with this binding and invalidates. With no
 * variables, executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/dialog_courseinfo_active.xml to WebPageBinding7 (ActiveCourseDialog): the state
 * layout at the root shows loading until the activity page in the web view has loaded. The layout
 * binds no variables.
 */
public class WebPageBinding7Impl extends WebPageBinding7 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.web_view, 1);
  }

  /**
   * -1 until invalidateAll sets it to 0x1; hasPendingBindings is true while it is nonzero.
   */
  private long mDirtyFlags = -1L;

  public WebPageBinding7Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private WebPageBinding7Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (StateConstraintLayout) bindings[0], (JDWebView) bindings[1]);
    // stateLayout is the root from slot 0, so this clears the root's tag before setRootTag
    // attaches this binding to it.
    this.stateLayout.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // No variable id is accepted.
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
