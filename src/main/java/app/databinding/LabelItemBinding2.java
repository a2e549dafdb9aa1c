/*
 * Binds a label row of a title text view inside a root ConstraintLayout. It accepts a Label either
 * directly or wrapped in an ObservableField, each through its own abstract setter with no getter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.Label;

public abstract class LabelItemBinding2 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView title0;

  @Bindable
  protected ObservableField<Label> mLabelField;

  @Bindable
  protected Label mLabel;

  /**
   * Parameters come as title0 then rootLayout, the reverse of the field order.
   */
  protected LabelItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title0, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.title0 = title0;
  }

  public abstract void setLabelField(@Nullable ObservableField<Label> labelField);

  public abstract void setLabel(@Nullable Label label);
}
