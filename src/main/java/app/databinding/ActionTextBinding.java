/*
 * Abstract binding base holding one text view and a click-listener variable; a concrete subclass
 * passes the view to the constructor and implements the setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView actionText;

  // variables
  protected View.OnClickListener clickListener;

  protected ActionTextBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
  }

  /**
   * A concrete subclass implements this, and the protected clickListener field is there for it to
   * hold the listener it receives.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
