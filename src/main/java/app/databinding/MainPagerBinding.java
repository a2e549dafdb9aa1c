package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.navigation.PageNavigationView;

/**
 * The pad main screen (layout activity_main, bound by PadMainBinding): the top bar shown on T8
 * devices with its exit and home images, the tab bar on the left and the page pager.
 */
public abstract class MainPagerBinding extends ViewDataBinding {

    public final AppCompatImageView exitApp;

    public final ConstraintLayout topBar;

    public final AppCompatImageView home;

    public final PageNavigationView dotMain;

    public final ViewPager2 viewPager;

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
}
