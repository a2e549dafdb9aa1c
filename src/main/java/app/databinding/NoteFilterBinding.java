/*
 * Binds one filter option of the notes page: mTextValue is the option's own text, and mTextField
 * is an observable holding the page's picked text. Setters and onFieldChange set bits in
 * mDirtyFlags and request a rebind. executeBindings takes the bits under the lock and refreshes
 * the label text and its selected state only for the bits that touch them. Because the observable
 * is registered at local field 0, a change to the picked text reselects this option without any
 * setter call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

/**
 * Binding of layout/item_note_filter.xml to TextValueBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class NoteFilterBinding extends TextValueBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label, 1);
  }

  private long mDirtyFlags = -1L;

  public NoteFilterBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private NoteFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; textField uses slot 0 of that registration
    // table.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the bit no setter uses and stands for a full rebind, since 0x1 is textField and 0x2
      // is textValue.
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
    if (BR.textField == variableId) {
      setTextField((ObservableField) variable);
    }
    else if (BR.textValue == variableId) {
      setTextValue((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTextField(@Nullable ObservableField<String> textField) {
    // Registration comes first, so the old observable stops reporting and the new one reports to
    // onFieldChange with local id 0; passing null only unregisters.
    updateRegistration(0, textField);
    this.mTextField = textField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.textField);
    super.requestRebind();
  }

  @Override
  public void setTextValue(@Nullable String textValue) {
    this.mTextValue = textValue;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.textValue);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // another option of the page was picked
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true tells ViewDataBinding the change was used, so it schedules a rebind;
      // ObservableField.set reports its change with BR._all.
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
    // 0x6 passes for textValue or a full rebind. For example, after setTextField alone the flags
    // are 0x1, and 0x1 & 0x6 is 0, so the text is left as is while the selection below is still
    // recomputed.
    if ((dirtyFlags & 0x6L) != 0) {
      this.label.setText(mTextValue);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // the option whose text is the page's picked text is marked
      this.label.setSelected(mTextValue != null && mTextField != null && mTextValue.equals(mTextField.get()));
    }
  }
}
