/*
 * Attaches the plan purchase prompt layout to ClickableItemBinding2 and routes one click listener
 * to five of its views. setClickListener stores the listener, sets bit 0x1 and requests a rebind.
 * executeBindings then copies and clears the flags under the lock. It sets the listener on
 * titleText, arrowIcon, nameText, actionText and stateText.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/layout_plan_need_buy.xml to ClickableItemBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutPlanNeedBuyBinding extends ClickableItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers match the casts handed to the superclass constructor; slot 0 is the root.
    sViewsWithIds.put(R.id.introduce_tv, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.arrow_icon, 3);
    sViewsWithIds.put(R.id.name_text, 4);
    sViewsWithIds.put(R.id.action_text, 5);
    sViewsWithIds.put(R.id.buy_course_btn, 6);
  }

  /**
   * Bit 0x1 marks a new clickListener and bit 0x2 a full invalidation; -1 until the constructor's
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutPlanNeedBuyBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LayoutPlanNeedBuyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (ConstraintLayout) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (StateTextView) bindings[6]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning rather than or-ing replaces any pending bits with the full-rebind bit; 0x2 falls
      // inside the 0x3 mask, so the current listener is reapplied on the next pass.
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
    if (BR.clickListener == variableId) {
      // A value that is not a View.OnClickListener throws ClassCastException; null is accepted and
      // removes the listener from the five views on the next pass.
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // Or-ing keeps a pending 0x2, so neither reason for rebinding is lost.
      mDirtyFlags |= 0x1L;
    }
    // Callbacks registered on this binding learn of the change before the views are updated.
    notifyPropertyChanged(BR.clickListener);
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
    // Worked case: after setClickListener alone dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so all five
    // views get the listener; with no bits set nothing is written.
    if ((dirtyFlags & 0x3L) != 0) {
      this.titleText.setOnClickListener(mClickListener);
      this.arrowIcon.setOnClickListener(mClickListener);
      this.nameText.setOnClickListener(mClickListener);
      this.actionText.setOnClickListener(mClickListener);
      this.stateText.setOnClickListener(mClickListener);
    }
  }
}
