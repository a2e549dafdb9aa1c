/*
 * Holds direct references to four views of a clickable text row and declares an abstract setter
 * for its click handler, which a concrete subclass implements and stores in mClickHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class ClickTextBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final StateTextView actionText;

  public final LinearLayout container;

  public final AppCompatTextView subText;

  /**
   * Written only by the subclass's setClickHandler, so it stays null until that setter runs.
   */
  protected View.OnClickListener mClickHandler;

  protected ClickTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, StateTextView actionText, LinearLayout container,
      AppCompatTextView subText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionText = actionText;
    this.container = container;
    this.subText = subText;
  }

  public abstract void setClickHandler(View.OnClickListener clickHandler);
}
