/*
 * Holds the views of a tabbed page: a back button, a title, a tab indicator and a ViewPager2 below
 * a status bar view. It has two inputs, an observable loading flag and a selected flag, each set
 * through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.zenvaro.widget.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBinding4 extends ViewDataBinding {
    public final StateImageView backButton;

    public final StateTextView titleText;

    public final ConstraintLayout rootLayout;

    public final StatusBarView statusBarView;

    public final MagicIndicator indicatorView;

    public final ViewPager2 viewPager;

    /**
     * Observable, so changes to the loading state can update the views without calling setLoading
     * again.
     */
    protected ObservableBoolean mLoading;

    /**
     * Boxed Boolean, so it can be null as well as true or false. Layout expressions that unbox it
     * may read null as false.
     */
    protected Boolean mSelected;

    protected TabPagerBinding4(Object _bindingComponent, View _root, int _localFieldCount,
                               StateImageView backButton, StateTextView titleText, ConstraintLayout rootLayout,
                               StatusBarView statusBarView, MagicIndicator indicatorView, ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
        this.statusBarView = statusBarView;
        this.indicatorView = indicatorView;
        this.viewPager = viewPager;
    }

    public abstract void setLoading(ObservableBoolean loading);

    public abstract void setSelected(Boolean selected);
}
