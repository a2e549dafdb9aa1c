/*
 * Holds three views as final fields fixed in the constructor, so a concrete binding maps the
 * layout once and passes them up.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/**
 * Binding of R.layout.dialog_area (AreaDialog): the province/city/district tabs over their pager
 * and the back button.
 */
public abstract class DialogAreaBinding extends ViewDataBinding {
    public final View backButton;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    /**
     * _localFieldCount goes straight to ViewDataBinding; DialogAreaBindingImpl passes 0 because it
     * observes nothing.
     */
    protected DialogAreaBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View backButton, TabLayout tabLayout, ViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }
}
