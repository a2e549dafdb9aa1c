/*
 * Abstract holder whose constructor only stores the five main-screen views that a concrete binding
 * passes in; it has no variables or binding logic, and its static inflate is the entry point for
 * the main activity layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.jd100.R;
import com.zenvaro.navigation.PageNavigationView;

/**
 * Views of the pad main screen (layout/activity_main): the top bar with exit and home icons, the
 * left navigation bar and the page pager. PadMainBinding finds them.
 */
public abstract class MainPagerBinding extends ViewDataBinding {
  public final AppCompatImageView exitApp;

  public final ConstraintLayout topBar;

  public final AppCompatImageView home;

  public final PageNavigationView dotMain;

  public final ViewPager2 viewPager;

  /**
   * Subclasses must pass the views in this order; the final fields are set only here.
   */
  protected MainPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView exitApp, ConstraintLayout topBar, AppCompatImageView home,
      PageNavigationView dotMain, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.exitApp = exitApp;
    this.topBar = topBar;
    this.home = home;
    this.dotMain = dotMain;
    this.viewPager = viewPager;
  }

  /**
   * Inflates activity_main through the data binding runtime with its default component.
   * attachToRoot decides whether the inflated views are added to root, and the data binding mapper
   * for this layout picks the concrete binding that is returned.
   */
  @NonNull
  public static MainPagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
