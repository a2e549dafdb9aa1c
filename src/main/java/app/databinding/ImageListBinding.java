/*
 * Exposes a close button, a title, an action text and a RecyclerView. Its one click-listener
 * variable is set through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class ImageListBinding extends androidx.databinding.ViewDataBinding {

  public final StateImageView closeButton;

  public final RecyclerView listView;

  public final AppCompatTextView actionText;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

@Nullable
  protected View.OnClickListener clickListener;

  /**
   * Order: closeButton, actionText, titleText, then listView. actionText and titleText share a
   * type, so swapping them still compiles.
   */
  protected ImageListBinding(final Object bindingComponent, final View root, final int localFieldCount
    , final com.zenvaro.widget.StateImageView closeButton,
      final AppCompatTextView actionText, final androidx.appcompat.widget.AppCompatTextView titleText,
      final RecyclerView listView
      ) {
    super(bindingComponent, root, localFieldCount);
    this.closeButton = closeButton;
    this.listView = listView;
    this.actionText = actionText;
    this.titleText = titleText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
