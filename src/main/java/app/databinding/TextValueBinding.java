/*
 * Binds a single text label and carries a string in two forms, an ObservableField<String> and a
 * plain String, each set through its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class TextValueBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;

  /**
   * Changes to the wrapped string can be observed after binding, while mTextValue changes only
   * through setTextValue.
   */
  @Bindable
  protected ObservableField<String> mTextField;

  @Bindable
  protected String mTextValue;

  protected TextValueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setTextField(@Nullable ObservableField<String> textField);

  public abstract void setTextValue(@Nullable String textValue);
}
