/*
 * Wires the coupon advert layout to ActivityCouponAdvertBinding. Three views come from id slots,
 * and the one variable, a click listener kept in mClickListener, is later set on jumpTv and
 * timeTv. setClickListener sets bit 0x1 and requests a rebind. executeBindings takes a snapshot of
 * the flags and applies the listener again when the listener bit or the all bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/activity_coupon_advert.xml to ActivityCouponAdvertBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The root is a ConstraintLayout: CouponAdvertActivity sets jump_tv's top margin through its
 * ConstraintLayout.LayoutParams.
 */
public class ActivityCouponAdvertBindingImpl extends ActivityCouponAdvertBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Index 0 is the root. The ids take 1 to 3, and the constructor casts them in the superclass's
    // order: imageView, jumpTv, timeTv.
    sViewsWithIds.put(R.id.image_view, 1);
    sViewsWithIds.put(R.id.jump_tv, 2);
    sViewsWithIds.put(R.id.time_tv, 3);
  }

  /**
   * Bit 0x1 is the listener and 0x2 means everything. The starting value -1 is replaced by 0x2 in
   * the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityCouponAdvertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityCouponAdvertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable slots, so onFieldChange never has a change to handle.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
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
    // The value is stored in the superclass field that getClickListener returns, and this happens
    // before the bit is set so the rebind sees it.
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
    // The listener is read once into a local, so both labels get the same one within a pass.
    View.OnClickListener clickListener = mClickListener;
    // Example: flags 0x2 after invalidateAll or 0x1 after setClickListener both pass mask 0x3.
    // imageView is not given the listener in any case.
    if ((dirtyFlags & 0x3L) != 0) {
      this.jumpTv.setOnClickListener(clickListener);
      this.timeTv.setOnClickListener(clickListener);
    }
  }
}
