/*
 * Binds a single title text view and carries two @Bindable variables, a SearchFilter and a boxed
 * Boolean. Each is written through an abstract setter and read back through a plain getter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.SearchFilter;

public abstract class SearchFilterBinding extends ViewDataBinding {
  @Bindable
  protected SearchFilter mFilter;

  @Bindable
  protected Boolean mChecked;

  public final AppCompatTextView titleText;

  protected SearchFilterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setChecked(@Nullable Boolean checked);
  /**
   * Returns the field as it stands, so the result is null until it is assigned. Unboxing it
   * straight into a boolean would then throw NullPointerException.
   */
  public Boolean getChecked() { return mChecked; }

  public abstract void setFilter(@Nullable SearchFilter filter);
  public SearchFilter getFilter() { return mFilter; }
}
