/*
 * Binds two labels, a left icon and a LinearLayout for a toggle, and carries an ObservableBoolean
 * flag and a click listener as bindable variables set through abstract setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleBinding extends ViewDataBinding {
  /**
   * ObservableBoolean holds a primitive, so its value is never null though the reference may be;
   * later changes to the value can be observed.
   */
  @Bindable
  protected ObservableBoolean mFlag;

  @Bindable
  protected View.OnClickListener mClickHandler;

  @NonNull
  public final AppCompatTextView leftLabel;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatTextView rightLabel;

  @NonNull
  public final LinearLayout toggleLayout;

  /**
   * leftLabel and rightLabel share a type, so their order decides which text view each name holds.
   */
  protected ToggleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView leftLabel, AppCompatImageView leftIcon, AppCompatTextView rightLabel,
      LinearLayout toggleLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftLabel = leftLabel;
    this.leftIcon = leftIcon;
    this.rightLabel = rightLabel;
    this.toggleLayout = toggleLayout;
  }

  public abstract void setFlag(@Nullable ObservableBoolean flag);

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
