/*
 * Exposes one LinearLayout from its layout as a final field, set once by the constructor after the
 * superclass links the binding to its root.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  protected ContainerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
