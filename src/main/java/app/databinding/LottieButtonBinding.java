/*
 * Binds a button-like layout of three text labels and a LottieAnimationView, plus a bindable click
 * listener that callers supply through setClickHandler.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieButtonBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final LottieAnimationView lottieIcon;

  @NonNull
  public final AppCompatTextView actionLabel;

  /**
   * Starts null and stays so until setClickHandler is called; a subclass implements that setter.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * leftLabel, rightLabel and actionLabel are all AppCompatTextView, so a swapped argument
   * compiles yet binds the wrong label to the field.
   */
  protected LottieButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView leftLabel, AppCompatTextView rightLabel, LottieAnimationView lottieIcon,
      AppCompatTextView actionLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
    this.lottieIcon = lottieIcon;
    this.actionLabel = actionLabel;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
