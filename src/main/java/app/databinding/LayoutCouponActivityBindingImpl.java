/*
 * Connects the coupon layout's views to LayoutCouponActivityBinding and applies its one variable,
 * the click listener. setClick stores the listener and marks bit 0x1, and invalidateAll marks 0x2.
 * executeBindings hands the listener to the gift button and the hint whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.advert.view.CouponGiftView;
import com.dalbevel.ui.advert.view.CouponRemindLayout;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/layout_coupon_activity.xml to LayoutCouponActivityBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The reminder card, the gift button and the hint start hidden; CouponActivityLayout shows them.
 */
public class LayoutCouponActivityBindingImpl extends LayoutCouponActivityBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.remind_coupon_view, 1);
    sViewsWithIds.put(R.id.remind_use_tv, 2);
    sViewsWithIds.put(R.id.coupon_activity_btn, 3);
  }

  /**
   * Stays -1 until the constructor's invalidateAll sets the full-rebind bit 0x2.
   */
  private long mDirtyFlags = -1L;

  public LayoutCouponActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutCouponActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed out of numeric order (1, 3, 2) to match the parent's parameter order:
    // reminder card, gift button, hint.
    super(bindingComponent, root, 0, (CouponRemindLayout) bindings[1], (CouponGiftView) bindings[3], (AppCompatTextView) bindings[2]);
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
    // A value that is not a listener for BR.click throws ClassCastException; other ids are
    // declined with false.
    if (BR.click == variableId) {
      setClick((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClick(@Nullable View.OnClickListener click) {
    this.mClick = click;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.click);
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
    // Read after the flags are cleared; the reminder card gets no listener. For example,
    // setClick(l) gives flags 0x1, and 0x1 & 0x3 is non-zero, so both views receive l; passing
    // null removes the listener from both.
    View.OnClickListener click = mClick;
    if ((dirtyFlags & 0x3L) != 0) {
      this.couponActivityBtn.setOnClickListener(click);
      this.remindUseTv.setOnClickListener(click);
    }
  }
}
