/*
 * Maps the eleven views listed in sViewsWithIds into the fields of CardItemBinding2 and runs the
 * dirty-flag cycle, with no variables to apply. The constructor fills a 12-slot array through
 * mapBindings and casts slots 1 to 11 in id order. It then tags the root and calls invalidateAll,
 * which requests a rebind. executeBindings only clears the flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_add_wechat.xml to CardItemBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogAddWechatBinding extends CardItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Each value is the slot mapBindings writes that view into. The ids run from 1 to 11, so the
   * array is sized 12 to leave room for index 11.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_wechat_btn, 1);
    sViewsWithIds.put(R.id.card_container, 2);
    sViewsWithIds.put(R.id.close_img, 3);
    sViewsWithIds.put(R.id.tv_title, 4);
    sViewsWithIds.put(R.id.iv_arrow, 5);
    sViewsWithIds.put(R.id.tv_subtitle, 6);
    sViewsWithIds.put(R.id.layout_content, 7);
    sViewsWithIds.put(R.id.tv_extra, 8);
    sViewsWithIds.put(R.id.iv_badge, 9);
    sViewsWithIds.put(R.id.tv_badge, 10);
    sViewsWithIds.put(R.id.view_divider, 11);
  }

  /**
   * -1 sets every bit, so hasPendingBindings reports true from construction until the first
   * executeBindings clears it.
   */
  private long mDirtyFlags = -1L;

  public DialogAddWechatBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DialogAddWechatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type in the layout; a mismatch throws ClassCastException as
    // soon as the binding is built.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatButton) bindings[1], (com.dalbevel.widget.cardview.CardView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (android.view.View) bindings[11]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // A single bit is enough because the layout binds no variables; any non-zero value makes
      // hasPendingBindings true.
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
   * Rejects every variable id by returning false, since there is nothing for it to store.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Swaps the flags to zero under the lock. There is no view work to do, and clearing the flags
    // is what lets hasPendingBindings turn false.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
