/*
 * Holds references to an icon, a name text and a state-aware action text for a simple row. It
 * declares no data variables, so callers fill the views directly once the binding exists.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class ImageTextBinding3 extends ViewDataBinding {
  public final AppCompatImageView iconImage;

  public final AppCompatTextView nameText;

  public final StateTextView actionText;

  protected ImageTextBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconImage, AppCompatTextView nameText, StateTextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.actionText = actionText;
  }
}
