/*
 * Binds a layout that has no variables. The constructor maps the root and one text view, then
 * marks everything dirty, and executeBindings only clears the flags, so the binding serves for
 * typed access to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class DownloadTipBinding extends SingleTextBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // The text view lands in slot 1 of the bindings array and the root in slot 0, which gives the
    // size 2 passed to mapBindings.
    viewIdMap.put(R.id.already_download_tv, 1);
  }


  /**
   * Starts with all bits set until the constructor's invalidateAll narrows it to 0x1; either way
   * hasPendingBindings reports true until the first executeBindings.
   */
  private  long dirtyFlags = -1L;

  // views
  private final ConstraintLayout rootLayout;


  public DownloadTipBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewIdMap));
  }
  private DownloadTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (AppCompatTextView) bindings[1]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Called last, after the views are assigned, so the scheduled rebind sees a complete binding.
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
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
