/*
 * Wires the dialog_input_guide layout's two labels, check icon and toggle row into ToggleBinding
 * and binds two variables: an ObservableBoolean flag and a click handler. setFlag sets bit 0x1,
 * setClickHandler sets 0x2, and invalidateAll sets 0x4. executeBindings registers the current flag
 * in observable slot 0 and mirrors its value onto the icon's selected state. Later changes inside
 * that flag come back through onFieldChange as bit 0x1, so the icon follows the flag without a new
 * setFlag call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;

/**
 * Binding of layout/dialog_input_guide.xml to ToggleBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogInputGuideBinding extends ToggleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.left_label, 1);
    sViewsWithIds.put(R.id.left_icon, 2);
    sViewsWithIds.put(R.id.right_label, 3);
    sViewsWithIds.put(R.id.toggle_layout, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogInputGuideBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogInputGuideBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, slot 0, which executeBindings fills with mFlag.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (LinearLayout) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the first bit above the two variable bits 0x1 and 0x2.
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
    if (BR.flag == variableId) {
      // The cast throws if a non-ObservableBoolean is bound; null leaves the icon unselected.
      setFlag((ObservableBoolean) variable);
    }
    else if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFlag(@Nullable ObservableBoolean flag) {
    // Replacing the holder here does not move the registration; that happens in the next
    // executeBindings.
    this.mFlag = flag;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.flag);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the never-show-again flag.
    if (localFieldId != 0 || fieldId != 0) {
      return false;
    }
    // Returning true tells the base class the change matters, so a rebind is scheduled with the
    // 0x1 bit set here.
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
    // 0x5 = 0x1 | 0x4: a new holder, a change inside it, or a full rebind refreshes the icon,
    // while a click-handler change alone (0x2) does not.
    if ((dirtyFlags & 0x5L) != 0) {
      // Points slot 0 at the current mFlag, so changes inside it reach onFieldChange and a
      // replaced holder no longer reports.
      updateRegistration(0, mFlag);
      // left_icon is the toggle's check mark.
      this.leftIcon.setSelected(mFlag != null && mFlag.get());
    }
    // 0x6 = 0x2 | 0x4, so a flip of the flag alone (0x1) leaves the three listeners as they are.
    if ((dirtyFlags & 0x6L) != 0) {
      this.leftLabel.setOnClickListener(mClickHandler);
      this.leftIcon.setOnClickListener(mClickHandler);
      this.rightLabel.setOnClickListener(mClickHandler);
    }
  }
}
