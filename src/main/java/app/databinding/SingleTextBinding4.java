/*
 * Wraps one layout that exposes a single AppCompatTextView, stored once in the constructor after
 * ViewDataBinding receives the component, root and local field count.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding4 extends ViewDataBinding {
  public final AppCompatTextView textView;

  protected SingleTextBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }
}
