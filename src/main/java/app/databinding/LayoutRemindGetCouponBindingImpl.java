/*
 * Ties the coupon-reminder layout's three id'd views (a LinearLayout background, a time text and a
 * close image) to the fields of LayoutRemindGetCouponBinding. The layout binds no variables, so
 * the dirty-flag cycle only records and clears a pending rebind, and each view is looked up once,
 * in the constructor.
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
 * Binding of layout/layout_remind_get_coupon.xml to LayoutRemindGetCouponBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 */
public class LayoutRemindGetCouponBindingImpl extends LayoutRemindGetCouponBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each layout id to its slot in the array that mapBindings fills; slot 0 stays for the
    // root, so four slots hold the root plus these three views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bg_layout, 1);
    sViewsWithIds.put(R.id.time_tv, 2);
    sViewsWithIds.put(R.id.close_image, 3);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true even before invalidateAll runs;
   * 0x1 is the only bit set after that.
   */
  private long mDirtyFlags = -1L;

  public LayoutRemindGetCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private LayoutRemindGetCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the sole invalidate bit because there are no variable bits; requestRebind then
      // schedules executeBindings.
      mDirtyFlags = 0x1L;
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reading and clearing the flags under the lock keeps a request made during this pass for
      // the next one; nothing is applied because no view depends on a variable.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

  }
}
