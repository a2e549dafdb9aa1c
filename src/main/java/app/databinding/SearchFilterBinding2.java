/*
 * Binds a single text label for a search filter and carries two bindable variables, a SearchFilter
 * and a Boolean checked flag, each with its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.SearchFilter;

public abstract class SearchFilterBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;

  /**
   * A boxed Boolean, so it may be null as well as true or false; it stays null until setChecked
   * runs.
   */
  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected SearchFilter mFilter;

  protected SearchFilterBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  public abstract void setFilter(@Nullable SearchFilter filter);
}
