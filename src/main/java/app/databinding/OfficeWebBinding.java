/*
 * Binds a web content layout that has no variables of its own. The root state layout and the web
 * view are mapped directly, and a view stub is wrapped so that, once it is inflated, its nested
 * binding is refreshed together with this one.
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

public class OfficeWebBinding extends WebContentBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.webView, 1);
    viewIdMap.put(R.id.office_stub, 2);
  }


  private  long dirtyFlags = -1L;


  public OfficeWebBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
  }
  private OfficeWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , new ViewStubProxy((ViewStub) bindings[2])
      , (StateConstraintLayout) bindings[0]
      , (JDWebView) bindings[1]
      );
    // Links the stub back to this binding, so the layout it inflates is bound with this binding's
    // component.
    this.viewStubProxy.setContainingBinding(this);
    this.stateLayout.setTag(null);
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
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
    // Before the stub is inflated, getBinding returns null and this pass only clears the flags.
    ViewDataBinding _officeStub_binding = this.viewStubProxy.getBinding();
    if (_officeStub_binding != null) {
      // Runs the nested binding's pending work right away, so the stub's content is current when
      // this pass ends.
      executeBindingsOn(_officeStub_binding);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
