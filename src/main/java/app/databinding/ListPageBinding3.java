/*
 * Gives typed access to a page combining a StateHeadLayout, a title, a cover image, a
 * RecyclerView, a NestedScrollView, a StateFrameLayout, a footer text and a Guideline under a
 * ConstraintLayout root. The views are final and set once in the constructor. The click listener
 * is the only changeable state declared here and arrives through setClickListener.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;
import com.dalbevel.widget.StateFrameLayout;

public abstract class ListPageBinding3 extends ViewDataBinding {
  protected View.OnClickListener clickListener;

  /**
   * A Guideline is a zero-size ConstraintLayout helper that only positions other views, so it has
   * nothing to draw or bind.
   */
  public final Guideline guideline;

  public final RecyclerView recyclerList;

  public final ShapeableImageView coverImage;

  public final AppCompatTextView textFooter;

  public final ConstraintLayout rootLayout;

  public final NestedScrollView scrollView;

  public final StateHeadLayout headLayout;

  public final AppCompatTextView textTitle;

  public final StateFrameLayout stateFrame;

  /**
   * Parameter order differs from field order, and textTitle and textFooter are both
   * AppCompatTextView, so swapping them compiles unnoticed.
   */
  protected ListPageBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline guideline, ConstraintLayout rootLayout, StateHeadLayout headLayout,
      AppCompatTextView textTitle, RecyclerView recyclerList, NestedScrollView scrollView,
      StateFrameLayout stateFrame, ShapeableImageView coverImage, AppCompatTextView textFooter) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideline = guideline;
    this.rootLayout = rootLayout;
    this.headLayout = headLayout;
    this.textTitle = textTitle;
    this.recyclerList = recyclerList;
    this.scrollView = scrollView;
    this.stateFrame = stateFrame;
    this.coverImage = coverImage;
    this.textFooter = textFooter;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
