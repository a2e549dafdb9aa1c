/*
 * Holds typed references to the views of a clickable row (a container, an arrow icon, a state
 * label and three text views) and a click listener that subclasses apply through setClickListener.
 * getClickListener returns whatever mClickListener holds, which is null until a subclass stores a
 * value.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class ClickableItemBinding2 extends ViewDataBinding {
  public final AppCompatImageView arrowIcon;

  public final ConstraintLayout container;

  public final StateTextView stateText;

  public final AppCompatTextView actionText;

  public final AppCompatTextView titleText;

  public final AppCompatTextView nameText;

  /**
   * Written only by subclasses; nothing in this class assigns it.
   */
  protected View.OnClickListener mClickListener;

  /**
   * The arguments come in a different order from the field declarations and are matched to fields
   * by name.
   */
  protected ClickableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, ConstraintLayout container, AppCompatImageView arrowIcon,
      AppCompatTextView nameText, AppCompatTextView actionText, StateTextView stateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrowIcon = arrowIcon;
    this.container = container;
    this.stateText = stateText;
    this.actionText = actionText;
    this.titleText = titleText;
    this.nameText = nameText;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
  public View.OnClickListener getClickListener() { return mClickListener; }
}
