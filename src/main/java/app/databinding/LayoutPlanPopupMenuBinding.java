/*
 * Attaches the plan popup menu layout to PlanPopupMenuBinding, whose four text views and container
 * are found by id at construction. showDivider is the one variable. setShowDivider stores it in
 * mShowDivider, sets bit 0x1 and requests a rebind. executeBindings then takes and clears the
 * pending flags without writing any view property from them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;

/**
 * Binding of layout/layout_plan_popup_menu.xml to PlanPopupMenuBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutPlanPopupMenuBinding extends PlanPopupMenuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_text, 1);
    sViewsWithIds.put(R.id.second_text, 2);
    sViewsWithIds.put(R.id.third_text, 3);
    sViewsWithIds.put(R.id.fourth_text, 4);
    sViewsWithIds.put(R.id.container, 5);
  }

  /**
   * Bit 0x1 marks showDivider and bit 0x2 a full invalidation; -1 until the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutPlanPopupMenuBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Six slots: the root plus the five views with ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LayoutPlanPopupMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Returns true only for BR.showDivider, so generic callers can tell which variables this
    // layout declares.
    if (BR.showDivider == variableId) {
      // A value that is not a Boolean throws ClassCastException; null is accepted and stored as
      // is.
      setShowDivider((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setShowDivider(@Nullable Boolean showDivider) {
    this.mShowDivider = showDivider;
    synchronized (this) {
      // Or-ing keeps a pending full-invalidation bit alongside the showDivider bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.showDivider);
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
