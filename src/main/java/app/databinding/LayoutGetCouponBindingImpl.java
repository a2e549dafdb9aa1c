/*
 * Connects the get-coupon layout's close label, coupon image and close layout to
 * LayoutGetCouponBinding and applies the click listener. setClickListener marks bit 0x1 and
 * invalidateAll marks 0x2. executeBindings sets the listener on the coupon image when either bit
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/layout_get_coupon.xml to LayoutGetCouponBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * A tap on the coupon image goes to the click listener (GetCouponLayout closes as "coupon clicked").
 */
public class LayoutGetCouponBindingImpl extends LayoutGetCouponBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_layout, 1);
    sViewsWithIds.put(R.id.close_time_tv, 2);
    sViewsWithIds.put(R.id.coupon_image, 3);
  }

  /**
   * Stays -1 until invalidateAll in the constructor replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public LayoutGetCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutGetCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are reordered to 2, 3, 1 to fit the parent's parameters. Slot 1, the close layout, is
    // cast to LinearLayout, so the layout must use one there.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[3], (LinearLayout) bindings[1]);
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
    // A value that is not a listener throws ClassCastException; other ids return false.
    if (BR.clickListener == variableId) {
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
      mDirtyFlags |= 0x1L;
    }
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
    // Only the coupon image gets the listener; the close label and the close layout receive none
    // here. For example, setClickListener(null) marks 0x1, so the image's listener is removed on
    // the next pass.
    View.OnClickListener clickListener = mClickListener;
    if ((dirtyFlags & 0x3L) != 0) {
      this.couponImage.setOnClickListener(clickListener);
    }
  }
}
