/*
 * Holds the three views of an info row, an icon, a title and a value label, as final fields set
 * once in the constructor; with no bindable variables, callers write the title and value text
 * straight into these views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class InfoRowBinding extends ViewDataBinding {
  public final AppCompatImageView iconImage;

  public final AppCompatTextView titleText;

  public final AppCompatTextView valueText;

  protected InfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, AppCompatTextView titleText, AppCompatTextView valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.valueText = valueText;
  }
}
