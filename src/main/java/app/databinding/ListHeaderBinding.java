/*
 * Holds a header text, left and right images, a RecyclerView and their ConstraintLayout container,
 * plus a click listener supplied to subclasses through setClickListener.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListHeaderBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;

  public final ConstraintLayout layoutContainer;

  public final RecyclerView recyclerList;

  public final AppCompatTextView textHeader;

  public final ImageView imageLeft;

  public final ImageView imageRight;

  /**
   * imageLeft and imageRight are both plain ImageView rather than AppCompat types and share one
   * type, so only their order in this call decides which side each field names.
   */
  protected ListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutContainer, RecyclerView recyclerList, AppCompatTextView textHeader,
      ImageView imageLeft, ImageView imageRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.recyclerList = recyclerList;
    this.textHeader = textHeader;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
