/*
 * Binds one text label and carries two bindable variables, an observable list of LevelBean and a
 * single LevelBean, each set through its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.LevelBean;

public abstract class LevelListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView label;

  /**
   * An ObservableArrayList, so additions and removals made after it is set can be observed; it is
   * separate from mLevel, and both may be null.
   */
  @Bindable
  protected ObservableArrayList<LevelBean> mLevelList;

  @Bindable
  protected LevelBean mLevel;

  protected LevelListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public abstract void setLevels(@Nullable ObservableArrayList<LevelBean> levelList);

  public abstract void setLevel(@Nullable LevelBean level);
}
