/*
 * Holds a RecyclerView, a state image, a footer text and a divider from one layout, plus a click
 * listener that a subclass receives through setClickListener.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class FooterListBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns it, so it remains null until setClickListener runs.
   */
  protected View.OnClickListener clickListener;

  public final RecyclerView recyclerList;

  public final StateImageView imageState;

  public final AppCompatTextView textFooter;

  public final View viewDivider;

  protected FooterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateImageView imageState, View viewDivider, RecyclerView recyclerList,
      AppCompatTextView textFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageState = imageState;
    this.viewDivider = viewDivider;
    this.recyclerList = recyclerList;
    this.textFooter = textFooter;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
