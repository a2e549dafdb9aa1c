/*
 * Holds a panel's container, title and value texts, icon and CircleBarView, and provides static
 * factories for R.layout.view_web_game_hud. The public three-argument inflate forwards to the
 * deprecated overload, which inflates through inflateInternal and returns the binding for the new
 * view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.CircleBarView;

public abstract class WebGameHudBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView valueText;

  public final AppCompatImageView iconImage;

  public final CircleBarView progressView;

  protected WebGameHudBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppCompatTextView titleText, AppCompatTextView valueText,
      AppCompatImageView iconImage, CircleBarView progressView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.valueText = valueText;
    this.iconImage = iconImage;
    this.progressView = progressView;
  }

  /**
   * Same as the deprecated overload, except that the component comes from DataBindingUtil.getDefaultComponent().
   */
  public static WebGameHudBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With a null root, attachToRoot has no effect and the layout_ attributes of the root element
   * are dropped. With a non-null root and attachToRoot true, the view is added to root
   * immediately.
   */
  @Deprecated
  public static WebGameHudBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.view_web_game_hud, root, attachToRoot, component);
  }
}
