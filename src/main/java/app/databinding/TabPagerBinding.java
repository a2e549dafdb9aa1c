/*
 * Holds a close button, a MagicIndicator tab strip, a title text and a ViewPager2 of one tabbed
 * layout as public final fields set by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabPagerBinding extends ViewDataBinding {

    public final StateImageView closeButton;
    public final MagicIndicator tabLayout;
    public final AppCompatTextView titleText;
    public final ViewPager2 viewPager2;

    /**
     * Parameter names differ from the fields: backIcon becomes closeButton, tabIndicator becomes
     * tabLayout and viewPager becomes viewPager2.
     */
    protected TabPagerBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StateImageView backIcon
            , MagicIndicator tabIndicator
            , AppCompatTextView titleText
            , ViewPager2 viewPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = backIcon;
        this.tabLayout = tabIndicator;
        this.titleText = titleText;
        this.viewPager2 = viewPager;
    }

}
