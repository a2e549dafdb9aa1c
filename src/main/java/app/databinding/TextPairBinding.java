/*
 * Keeps three text views and a LinearLayout as final fields, with no bound variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {
  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public final LinearLayout container;

  public final AppCompatTextView thirdText;

  /**
   * The container sits between secondText and thirdText in the parameter list. All three text
   * parameters share one type, so swapping them compiles but attaches the wrong view to a field.
   */
  protected TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView firstText, AppCompatTextView secondText, LinearLayout container,
      AppCompatTextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstText = firstText;
    this.secondText = secondText;
    this.container = container;
    this.thirdText = thirdText;
  }
}
