/*
 * Binds a LottieAnimationView and a text label, and holds a click listener as a bindable variable
 * set through the abstract setClickHandler.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieTextBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieIcon;

  @NonNull
  public final AppCompatTextView label;

  /**
   * Null until setClickHandler is called; a subclass decides how the listener is stored.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  protected LottieTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LottieAnimationView lottieIcon, AppCompatTextView label) {
    // Must come first, as Java requires, so the binding is tied to its root before the fields are
    // set.
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieIcon = lottieIcon;
    this.label = label;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
