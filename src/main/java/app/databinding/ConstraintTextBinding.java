/*
 * Exposes a layout's constraint container and title text view as final fields, set once by a
 * subclass through the protected constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ConstraintTextBinding extends ViewDataBinding {
  public final ConstraintLayout layoutContainer;

  public final AppCompatTextView titleView;

  protected ConstraintTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutContainer, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.titleView = titleView;
  }
}
