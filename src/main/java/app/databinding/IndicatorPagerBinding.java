/*
 * Holds a MagicIndicator tab strip and a ViewPager2 together with a divider, a barrier and the
 * root layout, with no bindable variables; any syncing of tabs and pages happens outside this
 * class.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class IndicatorPagerBinding extends ViewDataBinding {
  public final Barrier barrier;

  public final View divider;

  public final MagicIndicator hdMenuTabLayout;

  public final ViewPager2 hdMenuViewpager;

  public final ConstraintLayout rootLayout;

  protected IndicatorPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, View divider, MagicIndicator indicator, ViewPager2 pager,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.divider = divider;
    // The constructor parameters indicator and pager are stored as hdMenuTabLayout and
    // hdMenuViewpager.
    this.hdMenuTabLayout = indicator;
    this.hdMenuViewpager = pager;
    this.rootLayout = rootLayout;
  }
}
