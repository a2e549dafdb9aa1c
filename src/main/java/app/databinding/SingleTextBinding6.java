/*
 * Exposes one text view of a layout as a final field, set once by a subclass through the protected
 * constructor; the class declares no variables.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding6 extends ViewDataBinding {
  public final AppCompatTextView textView;

  protected SingleTextBinding6(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
