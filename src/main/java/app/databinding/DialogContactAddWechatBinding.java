/*
 * Passes five mapped views to ClickableListBinding and attaches one click listener to three of
 * them. The constructor fills six slots through mapBindings and casts slots 1 to 5 in id order.
 * setClickListener sets bit 0 and requests a rebind, and executeBindings applies the listener when
 * bit 0 or bit 1 (set by invalidateAll) is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.databinding.Bindable;

/**
 * Binding of layout/dialog_contact_add_wechat.xml to ClickableListBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogContactAddWechatBinding extends ClickableListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots follow the constructor's parameter order: LinearLayout, image view, two text
    // views, then ConstraintLayout.
    sViewsWithIds.put(R.id.layout_list, 1);
    sViewsWithIds.put(R.id.close_iv, 2);
    sViewsWithIds.put(R.id.tv_first, 3);
    sViewsWithIds.put(R.id.add_wechat_ll, 4);
    sViewsWithIds.put(R.id.layout_root, 5);
  }

  private long mDirtyFlags = -1L;

  public DialogContactAddWechatBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogContactAddWechatBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 1 stands for a full refresh. Starting at -1 and then being set to 0x2 means the
      // listener is applied once, even if setClickListener is never called.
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

  /**
   * Only BR.clickListener is accepted; any other id returns false and leaves the flags untouched.
   */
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
    if ((dirtyFlags & 0x3L) != 0) {
      // Only these three fields get the listener; the other two views passed to the superclass are
      // not given one here.
      this.ivIcon.setOnClickListener(mClickListener);
      this.tvFirst.setOnClickListener(mClickListener);
      this.tvSecond.setOnClickListener(mClickListener);
    }
  }
}
