/*
 * Shows an observable reminder string in a view that has no id; mapBindings finds it by its
 * binding tag in slot 4. setRemindText registers the field as local field 0, so ObservableField
 * changes arrive in onFieldChange, which sets bit 0x1. executeBindings then reads the current
 * value and writes it to remindTextView. Bit 0x2 is the full invalidation.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/layout_remind_coupon.xml to LayoutRemindCouponBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * remindText is observed: each value it takes shows in the remaining-time line.
 */
public class LayoutRemindCouponBindingImpl extends LayoutRemindCouponBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.close_image, 1);
    sViewsWithIds.put(R.id.coupon_image, 2);
    // The three ids fill slots 1 to 3; slot 4 is the tag-found text view and slot 0 the root.
    sViewsWithIds.put(R.id.hint_tv, 3);
  }

  /**
   * Receives the reminder string on each rebind; only executeBindings writes to it.
   */
  @NonNull
  private final AppCompatTextView remindTextView;
  private long mDirtyFlags = -1L;

  public LayoutRemindCouponBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root, three id views and the tagged text view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private LayoutRemindCouponBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 local field: the slot that updateRegistration(0, ...) uses for remindText.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3]);
    this.remindTextView = (AppCompatTextView) bindings[4];
    // Clears the binding tag once the view is mapped.
    this.remindTextView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is inside the 0x3 mask, so the first pass writes the text even if remindText was never
      // set, leaving it null.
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
    if (BR.remindText == variableId) {
      // Raw cast: any ObservableField is accepted, and a value of another type throws
      // ClassCastException.
      setRemindText((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRemindText(@Nullable ObservableField<String> remindText) {
    // Moves the change listener from the previous field to this one; passing null only drops the
    // old registration.
    updateRegistration(0, remindText);
    this.mRemindText = remindText;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.remindText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // ObservableField.set notifies with BR._all, so each new value passes the check, and true
      // asks the base binding to rebind; other field ids return false and change nothing.
      case 0:
        // remindText changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<String> remindText = mRemindText;
    String remindTextValue = null;
    // Example: remindText.set(value) makes onFieldChange set 0x1; 0x1 & 0x3 is non-zero, so get()
    // returns the new value and setText shows it, leaving the view alone if the text is unchanged.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null field leaves remindTextValue null, which clears the line.
      if (remindText != null) {
        remindTextValue = remindText.get();
      }
      TextViewBindingAdapter.setText(this.remindTextView, remindTextValue);
    }
  }
}
