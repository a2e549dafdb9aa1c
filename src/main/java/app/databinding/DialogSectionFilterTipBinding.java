/*
 * Binds dialog_section_filter_tip to ObservableToggleBinding and keeps two variables in sync with
 * it. An ObservableBoolean picks the checked or unchecked drawable for ivStart, and one click
 * listener is shared by six views. Each setter stores its value, sets its own dirty bit and calls
 * requestRebind, and executeBindings then applies only the parts whose bits are set. The boolean
 * is observed through local field 0 once a pass has registered it, so a later set on it marks bit
 * 0x1 again and reruns the image step.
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
import androidx.databinding.ObservableBoolean;

/**
 * Binding of layout/dialog_section_filter_tip.xml to ObservableToggleBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogSectionFilterTipBinding extends ObservableToggleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_btn_tv, 1);
    sViewsWithIds.put(R.id.never_show_checkbox_tv, 2);
    sViewsWithIds.put(R.id.never_show_tv, 3);
    sViewsWithIds.put(R.id.right_btn_tv, 4);
    sViewsWithIds.put(R.id.iv_icon, 5);
    sViewsWithIds.put(R.id.tv_action, 6);
  }

  /**
   * Bits: 0x1 means enabledState changed, 0x2 means clickListener changed, and 0x4 means a full
   * rebind from invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public DialogSectionFilterTipBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 7 is the root slot plus six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private DialogSectionFilterTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, giving one slot for observing the enabledState
    // ObservableBoolean.
    super(bindingComponent, root, 1, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.appcompat.widget.AppCompatImageView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatImageView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Sets 0x4 alone, yet it passes both masks in executeBindings (0x5 and 0x6), so a full
      // rebind sets the image and all six listeners.
      mDirtyFlags = 0x4L;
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
    // The variable is cast without a check, so passing a value of another type for either id
    // throws ClassCastException.
    if (BR.enabledState == variableId) {
      setEnabledState((ObservableBoolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnabledState(@Nullable ObservableBoolean enabledState) {
    // Registration for change events happens in executeBindings, not here, so changes to this
    // object are observed only after the next pass.
    this.mEnabled = enabledState;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.enabledState);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // Bit 0x2 affects only the listener block.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the never-show-again flag.
    if (localFieldId != 0 || fieldId != 0) {
      return false;
    }
    // Only field id 0 on slot 0 gets here, which is how ObservableBoolean reports set(). Returning
    // true lets the base class schedule a rebind.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // For example, after only setClickListener the flags are 0x2. Since 0x2 & 0x5 is 0, the
    // drawable step is skipped.
    if ((dirtyFlags & 0x5L) != 0) {
      // Moves the slot 0 observation to the current object and drops any earlier one. If the value
      // is null, nothing is observed and the unchecked drawable is used.
      updateRegistration(0, mEnabled);
      // never_show_checkbox_tv is the never-show-again check mark.
      this.ivStart.setImageResource(mEnabled != null && mEnabled.get() ? R.drawable.ic_check_box_outline_select : R.drawable.ic_check_box_outline);
    }
    // Runs for bit 0x2 or 0x4. A null listener removes the click handler from all six views.
    if ((dirtyFlags & 0x6L) != 0) {
      this.tvTitle.setOnClickListener(mClickListener);
      this.ivStart.setOnClickListener(mClickListener);
      this.ivEnd.setOnClickListener(mClickListener);
      this.tvSubtitle.setOnClickListener(mClickListener);
      this.ivIcon.setOnClickListener(mClickListener);
      this.tvAction.setOnClickListener(mClickListener);
    }
  }
}
