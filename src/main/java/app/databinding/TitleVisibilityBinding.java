/*
 * Shows a text in a title view and shows an icon only when that text equals the current value of
 * an observable string field. setText sets bit 0x2. setObservableText registers the field in
 * observable slot 0 and sets 0x1, and later changes inside the field arrive through onFieldChange
 * and also set 0x1. invalidateAll sets 0x4. executeBindings takes and clears the flags under the
 * lock and redoes the comparison for any bit, but rewrites the text only for 0x2 or 0x4.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;

import androidx.databinding.adapters.TextViewBindingAdapter;

public class TitleVisibilityBinding extends ObservableTextBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  @NonNull
  private final androidx.appcompat.widget.AppCompatTextView titleView;
  @NonNull
  private final androidx.appcompat.widget.AppCompatImageView iconView;
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public TitleVisibilityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private TitleVisibilityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the single observable slot that setObservableText
    // registers in.
    super(bindingComponent, root, 1
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.titleView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    this.titleView.setTag(null);
    this.iconView = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
    this.iconView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    String text = this.text;
    ObservableField<String> observableText = this.observableText;
    // The 0 default is View.VISIBLE; it is only used when a bit is set, and otherwise the icon
    // write is skipped.
    int iconVisibility = 0;
    long changedFlags = dirtyFlags & 0x7L;
    if (changedFlags != 0L) {
      // A null field counts as a null value, and TextUtils.equals treats two nulls as equal, so
      // with nothing set the icon is visible. Example: text "Ann" with the field holding "Bob"
      // hides the icon (GONE).
      boolean matches = TextUtils.equals(text, observableText != null ? observableText.get() : null);
      if (changedFlags != 0L) {
        dirtyFlags |= matches ? 0x10L : 0x8L;
      }
      if (!matches) {
        iconVisibility = View.GONE;
      }
    }
    // A change inside the observable field sets only 0x1, which leaves the title text alone.
    if ((dirtyFlags & 0x6L) != 0L) {
      TextViewBindingAdapter.setText(titleView, text);
    }
    if ((dirtyFlags & 0x7L) != 0L) {
      iconView.setVisibility(iconVisibility);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setText(@Nullable String text) {
    // The field is written before bit 0x2 is set, so the next rebind reads the new text.
    this.text = text;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(86);
    super.requestRebind();
  }

  @Override
  public void setObservableText(@Nullable ObservableField<String> inNickname) {
    // Replaces any earlier registration in slot 0 with this field, so only the current field's
    // changes reach onFieldChange.
    updateRegistration(0, inNickname);
    this.observableText = inNickname;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(141);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      // Slot 0 is the only registered observable, so every other slot returns false.
      case 0 :
        return onFieldChanged((ObservableField<String>) object, fieldId);
    }
    return false;
  }
  private boolean onFieldChanged(ObservableField<String> fieldObj, int fieldId) {
    switch (fieldId) {
      // Field id 0 is the whole-object change an ObservableField reports when its value is set.
      // Returning true asks the base class to schedule a rebind.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    if (com.zenvaro.jd100.BR.text == variableId) {
      setText((String) variable);
    } else if (com.zenvaro.jd100.BR.observableText == variableId) {
      // The raw ObservableField cast is not checked here; a non-string value would only fail
      // later, at the comparison.
      setObservableText((ObservableField) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
