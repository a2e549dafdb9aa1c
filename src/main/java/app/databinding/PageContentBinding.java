/*
 * Gives typed access to a page. It has a header with icon, title, subtitle, count and action
 * texts, two RecyclerViews and an empty-state text. It also holds a NestedScrollView, a
 * StateConstraintLayout and an included CourseInfoFooterBinding exposed as navBar. Its only
 * variable is a click listener, with an abstract setter and a getter that returns the stored
 * field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

public abstract class PageContentBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatTextView actionText;

  public final AppCompatTextView footerText;

  public final StateTextView titleText;

  public final androidx.appcompat.widget.AppCompatTextView emptyText;

  public final androidx.appcompat.widget.AppCompatTextView subtitleText;

  public final com.zenvaro.widget.StateImageView iconImage;

  public final androidx.appcompat.widget.AppCompatTextView countText;

  public final androidx.constraintlayout.widget.ConstraintLayout headerLayout;

  public final LinearLayout container;

  public final View divider;

  public final RecyclerView listView;

  public final RecyclerView secondList;

  public final androidx.constraintlayout.widget.ConstraintLayout contentLayout;

  /**
   * A nested binding rather than a view; its own views are reached through it.
   */
  public final CourseInfoFooterBinding navBar;

  public final NestedScrollView scrollView;

  public final StateConstraintLayout stateLayout;

@Nullable
  protected View.OnClickListener clickListener;

  /**
   * Sixteen views arrive in a different order from the fields. Several share the AppCompatTextView
   * or ConstraintLayout type, so a misplaced argument among them compiles and stores the wrong
   * view. For example, headerLayout is the 8th argument and contentLayout the 10th.
   */
  protected PageContentBinding(final Object bindingComponent, final View root, final int localFieldCount
    , final AppCompatTextView actionText,
      final LinearLayout container,
      final StateTextView titleText,
      final com.zenvaro.widget.StateImageView iconImage,
      final androidx.appcompat.widget.AppCompatTextView subtitleText,
      final androidx.appcompat.widget.AppCompatTextView footerText, final CourseInfoFooterBinding navBar,
      final androidx.constraintlayout.widget.ConstraintLayout headerLayout,
      final androidx.appcompat.widget.AppCompatTextView emptyText,
      final androidx.constraintlayout.widget.ConstraintLayout contentLayout, final RecyclerView listView,
      final NestedScrollView scrollView,
      final StateConstraintLayout stateLayout,
      final RecyclerView secondList, final androidx.appcompat.widget.AppCompatTextView countText,
      final View divider
      ) {
    super(bindingComponent, root, localFieldCount);
    this.actionText = actionText;
    this.footerText = footerText;
    this.titleText = titleText;
    this.emptyText = emptyText;
    this.subtitleText = subtitleText;
    this.iconImage = iconImage;
    this.container = container;
    this.countText = countText;
    this.divider = divider;
    this.listView = listView;
    this.secondList = secondList;
    this.navBar = navBar;
    this.scrollView = scrollView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.stateLayout = stateLayout;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  /**
   * Returns the stored listener, which is null unless a setter has stored one.
   */
  public View.OnClickListener getClickListener() { return clickListener; }

}
