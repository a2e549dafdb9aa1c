/*
 * Keeps final references to the views of a screen with back and right icons, a page navigation
 * view and a ViewPager2, so code can reach them without view lookups; a concrete subclass
 * constructs it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.navigation.PageNavigationView;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final PageNavigationView navigation;

  @NonNull
  public final ViewPager2 pager;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, ConstraintLayout container, AppCompatImageView rightIcon,
      PageNavigationView navigation, ViewPager2 pager) {
    // The superclass call comes first so the binding is tied to its root view and component before
    // any field is set.
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.container = container;
    this.rightIcon = rightIcon;
    this.navigation = navigation;
    this.pager = pager;
  }
}
