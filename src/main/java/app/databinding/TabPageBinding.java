/*
 * Holds a back image, a ViewPager2, a MagicIndicator tab strip, a StatusBarView and their
 * ConstraintLayout container, plus a Boolean variable set through setEnabledFlag.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPageBinding extends ViewDataBinding {
  protected Boolean enabledFlag;

  public final AppCompatImageView imageBack;

  public final ViewPager2 myNoteViewPager;

  public final ConstraintLayout layoutContainer;

  public final MagicIndicator tabLayout;

  public final StatusBarView statusBar;

  /**
   * Parameter names differ from field names: viewPager is stored as myNoteViewPager and
   * magicIndicator as tabLayout, so search by field name when tracing where a view is used.
   */
  protected TabPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageBack, ViewPager2 viewPager, ConstraintLayout layoutContainer,
      StatusBarView statusBar, MagicIndicator magicIndicator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.myNoteViewPager = viewPager;
    this.layoutContainer = layoutContainer;
    this.statusBar = statusBar;
    this.tabLayout = magicIndicator;
  }

  public abstract void setEnabledFlag(Boolean enabledFlag);
}
