/*
 * Exposes a filter row's container, its three text views and a RecyclerView. It also keeps an
 * observable count and a click listener, whose abstract setters a concrete subclass implements.
 * There is no inflate method, so instances are built only through a subclass constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

public abstract class CountFilterBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.constraintlayout.widget.ConstraintLayout container;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final androidx.appcompat.widget.AppCompatTextView badgeText;

  public final RecyclerView listView;

@Nullable
  protected ObservableField<Integer> count;

@Nullable
  protected View.OnClickListener clickListener;

  /**
   * The argument order differs from the field order: callers pass badgeText first and listView
   * last. subtitleText and titleText share a type, so swapping them still compiles.
   */
  protected CountFilterBinding(final Object bindingComponent, final View root, final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView badgeText,
      final AppCompatTextView subtitleText,
      final androidx.constraintlayout.widget.ConstraintLayout container,
      final AppCompatTextView titleText, final RecyclerView listView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.badgeText = badgeText;
    this.listView = listView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  public abstract void setCount(@Nullable ObservableField<Integer> count);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
