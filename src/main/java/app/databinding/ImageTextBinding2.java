/*
 * Keeps an icon, a label and their ConstraintLayout container as final fields. With no bound
 * variables declared, the calling code sets the image and the text on the views itself.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTextBinding2 extends ViewDataBinding {
  public final AppCompatImageView iconImage;

  public final AppCompatTextView labelText;

  public final ConstraintLayout rootLayout;

  /**
   * Each argument is stored exactly as given, and nothing is checked for null.
   */
  protected ImageTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, AppCompatTextView labelText, ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
  }
}
