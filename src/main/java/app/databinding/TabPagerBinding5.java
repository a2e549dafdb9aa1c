/*
 * Holds the views of a tabbed page: a back button, a title, a TabLayout and a ViewPager, with no
 * bound variables. Nothing here connects the tabs to the pager, so callers must link them, for
 * example with TabLayout.setupWithViewPager.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenvaro.widget.StateImageView;

public abstract class TabPagerBinding5 extends ViewDataBinding {

    public final StateImageView backButton;
    public final TabLayout tabLayout;
    public final AppCompatTextView titleText;
    public final ViewPager viewPager;

    protected TabPagerBinding5(Object bindingComponent, View view,
                              int localFieldCount,
                              StateImageView backButton,
                              TabLayout tabLayout,
                              AppCompatTextView titleText,
                              ViewPager viewPager) {
        // Each view argument is stored in the field of the same name.
        super(bindingComponent, view, localFieldCount);
        this.backButton = backButton;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.viewPager = viewPager;
    }
}
