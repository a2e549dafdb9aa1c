/*
 * Exposes one StateTextView from its layout as a final field, assigned in the constructor right
 * after the ViewDataBinding superclass is initialized.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class StateTextBinding2 extends ViewDataBinding {
  public final StateTextView labelView;

  protected StateTextBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      StateTextView labelView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
  }
}
