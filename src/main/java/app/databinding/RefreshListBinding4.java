/*
 * Abstract binding holding fifteen view references for one layout that includes a
 * CoordinatorLayout, an AppBarLayout, a pull-to-refresh container, a state layout, a status bar
 * view, a ViewPager2, an expandable section and two RecyclerViews, plus a bindable click listener.
 * The constructor stores each view once in a final field. The listener is written only by a
 * subclass's setClickListener and read back through getClickListener.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class RefreshListBinding4 extends ViewDataBinding {
  public final com.dalbevel.widget.DraggableImageView ivBanner;

  public final com.google.android.material.appbar.AppBarLayout appBar;

  public final com.zenvaro.widget.StateTextView tvTitle;

  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

  public final android.widget.LinearLayout layoutTop;

  public final androidx.appcompat.widget.AppCompatTextView tvHeader;

  public final android.widget.LinearLayout layoutBottom;

  /**
   * A third-party refresh container; this class registers none of its refresh or load-more
   * callbacks.
   */
  public final com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout;

  public final com.zenvaro.widget.StateConstraintLayout stateLayout;

  public final com.zenvaro.widget.StatusBarView statusBar;

  /**
   * One of two separate RecyclerViews; each needs its own adapter and layout manager before it
   * shows rows.
   */
  public final androidx.recyclerview.widget.RecyclerView recyclerTop;

  /**
   * ViewPager2 shows nothing until an adapter is set on it.
   */
  public final androidx.viewpager2.widget.ViewPager2 pager;

  public final com.zenvaro.widget.ExpandableLayout expandable;

  public final androidx.appcompat.widget.AppCompatTextView tvMore;

  public final androidx.recyclerview.widget.RecyclerView recyclerList;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Fifteen views arrive by position; recyclerTop and recyclerList share a type and could be
   * swapped without a compile error.
   */
  protected RefreshListBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      com.dalbevel.widget.DraggableImageView ivBanner,
      com.google.android.material.appbar.AppBarLayout appBar,
      com.zenvaro.widget.StateTextView tvTitle,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
      android.widget.LinearLayout layoutTop,
      androidx.appcompat.widget.AppCompatTextView tvHeader,
      android.widget.LinearLayout layoutBottom,
      com.scwang.smart.refresh.layout.SmartRefreshLayout refreshLayout,
      com.zenvaro.widget.StateConstraintLayout stateLayout,
      com.zenvaro.widget.StatusBarView statusBar,
      androidx.recyclerview.widget.RecyclerView recyclerTop,
      androidx.viewpager2.widget.ViewPager2 pager,
      com.zenvaro.widget.ExpandableLayout expandable,
      androidx.appcompat.widget.AppCompatTextView tvMore,
      androidx.recyclerview.widget.RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBanner = ivBanner;
    this.appBar = appBar;
    this.tvTitle = tvTitle;
    this.coordinator = coordinator;
    this.layoutTop = layoutTop;
    this.tvHeader = tvHeader;
    this.layoutBottom = layoutBottom;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.recyclerTop = recyclerTop;
    this.pager = pager;
    this.expandable = expandable;
    this.tvMore = tvMore;
    this.recyclerList = recyclerList;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
  /**
   * Returns null until a subclass stores a listener.
   */
  public View.OnClickListener getClickListener() { return mClickListener; }
}
