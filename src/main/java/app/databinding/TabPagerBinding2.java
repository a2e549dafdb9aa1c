/*
 * Holds a header layout, a tab indicator and a ViewPager2 for a tabbed pager screen. The
 * constructor forwards the binding arguments to ViewDataBinding and stores the three views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateHeadLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBinding2 extends ViewDataBinding {

    public final StateHeadLayout headLayout;

    public final MagicIndicator tabLayout;

    public final ViewPager2 viewPager2;

    /**
     * The parameter names differ from the fields: tabIndicator goes into tabLayout and viewPager
     * into viewPager2.
     */
    protected TabPagerBinding2(Object _bindingComponent, View _root, int _localFieldCount, StateHeadLayout headLayout, MagicIndicator tabIndicator, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.tabLayout = tabIndicator;
        this.viewPager2 = viewPager;
    }
}
