/*
 * Binds a screen with a back image, a divider, a RecyclerView list and a title text, and carries a
 * click listener set through setClickHandler, which a subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class ListWithBackBinding extends ViewDataBinding {
  @NonNull
  public final StateImageView backImage;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Null until setClickHandler runs; the setter accepts null as well.
   */
  @Bindable
  protected View.OnClickListener mClickHandler;

  /**
   * Views are stored in parameter order; backImage is a StateImageView rather than a plain image
   * view, and divider is an untyped View.
   */
  protected ListWithBackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateImageView backImage, View divider, RecyclerView listView, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.divider = divider;
    this.listView = listView;
    this.titleText = titleText;
  }

  public abstract void setClickHandler(@Nullable View.OnClickListener clickHandler);
}
