/*
 * Abstract binding with no variables that holds a PageNavigationView, a plain divider View and a
 * ViewPager2 from one layout. Each is set once by the constructor and is final afterwards.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.navigation.PageNavigationView;

public abstract class PageNavigationBinding extends ViewDataBinding {


    public final PageNavigationView pageNavigation;


    public final View divider;


    public final ViewPager2 viewPager;

    protected PageNavigationBinding(Object _bindingComponent, View _root,
        int _localFieldCount, PageNavigationView pageNavigation
        , View divider
        , ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pageNavigation = pageNavigation;
        this.divider = divider;
        this.viewPager = viewPager;
    }

}
