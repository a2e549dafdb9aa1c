/*
 * Binds one area row whose root is a TextView. The row shows its text and is selected when that
 * text equals the current value of a shared ObservableField. The field is observed in slot 0, so
 * storing a new selected name makes every row registered on it flag itself and recompute at its
 * next bind. The setters store, set a dirty bit and request a rebind. Any bit then rewrites both
 * the text and the selection together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.widget.TextView;

/**
 * Binding of layout/item_area.xml to ItemAreaBinding: the row (a TextView) shows the area's name and is
 * selected while the shared field holds that name.
 */
public class ItemAreaBindingImpl extends ItemAreaBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
  }

  private final TextView mboundView0;

  /**
   * Bits: 0x1 text, 0x2 textField, 0x4 everything. The constructor's invalidateAll replaces the
   * initial -1 with 0x4.
   */
  private long mDirtyFlags = -1L;

  public ItemAreaBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemAreaBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.text == variableId) {
      setText((String) variable);
    }
    else if (BR.textField == variableId) {
      setTextField((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setText(@Nullable String text) {
    this.mText = text;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  @Override
  public void setTextField(@Nullable ObservableField<String> textField) {
    // Moves the slot 0 listener to the new field, so a later set() on it triggers onFieldChange
    // for this row.
    updateRegistration(0, textField);
    this.mTextField = textField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.textField);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the shared selected name: a change re-marks the row.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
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
    String text = mText;
    ObservableField<String> textField = mTextField;
    // The field is read at bind time, not at set time, so the row uses the newest selected name. A
    // null field counts as no selection.
    String selected = textField != null ? textField.get() : null;
    // 0x7 covers all three bits, so any change rewrites the text and the selection. For example,
    // text "Beijing" with the field holding "Beijing" is selected; with the field null it is not.
    if ((dirtyFlags & 0x7L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, text);
      // A null text is never selected, because the check is guarded before equals is called.
      this.mboundView0.setSelected(text != null && text.equals(selected));
    }
  }
}
