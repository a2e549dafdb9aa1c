/*
 * Binds a layout whose ConstraintLayout root holds a ContentLoadingProgressBar and a
 * ContentLoadingTextView under the tcp_speed ids. The constructor maps the tree into three slots,
 * passes slots 1 and 2 to the parent and keeps the root itself. The binding has no variables or
 * observed fields, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.widget.delay.ContentLoadingProgressBar;
import com.dalbevel.widget.delay.ContentLoadingTextView;

public class TcpSpeedBinding extends ContentLoadingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Index of each view with an id in the mapped bindings array
  static {
    sViewsWithIds.put(R.id.tcp_speed_bar, 1);
    sViewsWithIds.put(R.id.tcp_speed_tv, 2);
  }

  /**
   * Holds the root view from slot 0, kept here because the parent constructor receives only the
   * two child views.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Set to -1 at creation, which keeps hasPendingBindings true until executeBindings first sets it
   * to 0.
   */
  private long mDirtyFlags = -1L;

  public TcpSpeedBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots: the root plus the two ids above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks pending work; requestRebind schedules executeBindings, which resets the flag.
        mDirtyFlags = 1L;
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
    // No fields are observed, so no change ever triggers a rebind.
    return false;
  }

  private TcpSpeedBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
          , (ContentLoadingProgressBar) bindings[1]
          , (ContentLoadingTextView) bindings[2]
          );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    return false;
  }
}
