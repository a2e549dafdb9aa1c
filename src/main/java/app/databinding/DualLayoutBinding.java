/*
 * Binds an icon and two LinearLayouts, and carries a click listener as a bindable variable that is
 * handed in through setClickHandler.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DualLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  /**
   * Starts null until setClickHandler is called, and null remains an accepted value for that
   * setter.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  protected DualLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, LinearLayout leftLayout, LinearLayout rightLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
