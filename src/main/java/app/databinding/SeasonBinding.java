/*
 * Binds one text label and carries a CustomSeasonBean twice, once wrapped in an ObservableField
 * and once as a plain value, each set through its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.CustomSeasonBean;

public abstract class SeasonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;

  /**
   * Wrapped in ObservableField, so changes to the held season after binding can be observed,
   * unlike mSeason, which changes only through setSeason.
   */
  @Bindable
  protected ObservableField<CustomSeasonBean> mSeasonField;

  @Bindable
  protected CustomSeasonBean mSeason;

  protected SeasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setSeasonField(@Nullable ObservableField<CustomSeasonBean> seasonField);

  public abstract void setSeason(@Nullable CustomSeasonBean season);
}
