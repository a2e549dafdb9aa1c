/*
 * Holds the views of a paged screen (a back button, a title, a tab indicator and a ViewPager2)
 * plus a boxed expanded flag set through an abstract setter. Keeping the indicator and pager in
 * one binding lets the caller link them, which this class does not do itself.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class ViewPagerIndicatorBinding extends ViewDataBinding {

    @NonNull
    public final StateImageView backImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final MagicIndicator indicator;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Boxed Boolean, so null is possible until a value is set; the getter returns it unchanged.
     */
    protected Boolean expanded;

    protected ViewPagerIndicatorBinding(Object object, View view, int i, StateImageView stateImageView, AppCompatTextView appCompatTextView, MagicIndicator magicIndicator, ViewPager2 viewPager2) {
        super(object, view, i);

        this.backImage = stateImageView;
        this.titleText = appCompatTextView;
        this.indicator = magicIndicator;
        this.pager = viewPager2;
    }

    public abstract void setExpanded(Boolean bool);
    public Boolean getExpanded() { return expanded; }
}
