/*
 * Holds a row with a StateTextView title, an icon, a subtitle and the root ConstraintLayout, with
 * two bindable variables, an ObservableBoolean flag and a click listener, each set through an
 * abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class ToggleItemBinding extends ViewDataBinding {
  public final StateTextView titleText;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView subtitleText;

  public final ConstraintLayout rootLayout;

  /**
   * Because the flag is an ObservableBoolean, changing its value after binding notifies the
   * binding, while replacing the whole object needs another setEnabledFlag call.
   */
  protected ObservableBoolean mEnabledFlag;

  protected View.OnClickListener mClickListener;

  protected ToggleItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateTextView titleText, AppCompatImageView iconImage, AppCompatTextView subtitleText,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.subtitleText = subtitleText;
    this.rootLayout = rootLayout;
  }

  public abstract void setEnabledFlag(ObservableBoolean enabledFlag);

  public abstract void setClickListener(View.OnClickListener clickListener);
}
