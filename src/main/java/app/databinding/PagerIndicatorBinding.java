/*
 * Holds the views of a paged section, a MagicIndicator tab strip over a ViewPager2 with an icon
 * and a title, plus a selected flag set through the abstract setter and read back by getSelected.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class PagerIndicatorBinding extends ViewDataBinding
{

    public final MagicIndicator indicator;
    public final StateImageView iconImage;
    public final AppCompatTextView titleText;
    public final ViewPager2 pager;
    /**
     * Null until a value is stored; getSelected returns it as is.
     */
    protected Boolean mSelected;
    
    /**
     * The indicatorVp argument is stored in the indicator field; the other arguments keep their
     * field names.
     */
    protected PagerIndicatorBinding(final Object dataBindingComponent, final View root, final int n, final StateImageView iconImage, final AppCompatTextView titleText, final MagicIndicator indicatorVp, final ViewPager2 pager) {
        super(dataBindingComponent, root, n);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.indicator = indicatorVp;
        this.pager = pager;
    }

    public abstract void setSelected(final Boolean p0);
    public final Boolean getSelected() { return mSelected; }
}
