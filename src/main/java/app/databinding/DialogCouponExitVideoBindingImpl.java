/*
 * Fills DialogCouponExitVideoBinding from the layout and keeps only the dirty-flag cycle, since
 * nothing is bound. mapBindings collects five slots by id, and the constructor reorders them into
 * the superclass parameter order. It then tags the root and invalidates, and executeBindings
 * clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binding of layout/dialog_coupon_exit_video.xml to DialogCouponExitVideoBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 */
public class DialogCouponExitVideoBindingImpl extends DialogCouponExitVideoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The banner pager takes slot 2 and the two buttons take slots 3 and 4, which differs from the
    // superclass parameter order.
    sViewsWithIds.put(R.id.hint_tv, 1);
    sViewsWithIds.put(R.id.banner_view_pager, 2);
    sViewsWithIds.put(R.id.continue_btn, 3);
    sViewsWithIds.put(R.id.exit_btn, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogCouponExitVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogCouponExitVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots are passed as 1, 3, 4, 2 so that hint, continue, exit and banner land in the matching
    // parameters. The BannerViewPager cast is raw, so its item type is not checked.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (BannerViewPager) bindings[2]);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns false for every id, because the binding stores no variables.
   */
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

  }
}
