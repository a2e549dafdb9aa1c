/*
 * Bundles the views of a layout that pairs an ExpandableRecyclerView with a title, a divider, and
 * a footer area holding state-aware image and text views. Every reference is final and set once in
 * the constructor. There are no variables or setters, so callers push content straight into the
 * views.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;

public abstract class ExpandListBinding2 extends ViewDataBinding {
  public final ConstraintLayout layoutContainer;

  public final ExpandableRecyclerView expandableList;

  public final StateImageView imageState;

  public final AppCompatTextView textFooter;

  public final AppCompatTextView textTitle;

  public final View viewDivider;

  public final ConstraintLayout layoutFooter;

  public final StateTextView textState;

  /**
   * layoutContainer and layoutFooter are both ConstraintLayout, and textTitle and textFooter are
   * both AppCompatTextView, so swapping either pair in a call compiles without complaint.
   */
  protected ExpandListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutContainer, ExpandableRecyclerView expandableList,
      AppCompatTextView textTitle, View viewDivider, ConstraintLayout layoutFooter,
      StateImageView imageState, StateTextView textState, AppCompatTextView textFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContainer = layoutContainer;
    this.expandableList = expandableList;
    this.textTitle = textTitle;
    this.viewDivider = viewDivider;
    this.layoutFooter = layoutFooter;
    this.imageState = imageState;
    this.textState = textState;
    this.textFooter = textFooter;
  }
}
