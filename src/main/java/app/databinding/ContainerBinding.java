/*
 * Holds a ConstraintLayout, a back icon and a nested SwipeCourseItemBinding, so the toolbar's own
 * views are reached through a second binding object.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final SwipeCourseItemBinding toolbar;

  @NonNull
  public final AppCompatImageView backIcon;

  protected ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout root, SwipeCourseItemBinding toolbar, AppCompatImageView backIcon) {
    // The root field is set from its own argument, not from the _root passed to the superclass,
    // which must run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.toolbar = toolbar;
    this.backIcon = backIcon;
  }
}
