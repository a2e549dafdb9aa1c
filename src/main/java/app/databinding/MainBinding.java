package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StatusBarView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Base class for the main screen, with a header, a tabbed pager, menu and list areas and a footer.
 * The click listener and tab index are bindable.
 */
public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final StateImageView closeButton;
    @NonNull
    public final AppCompatTextView countText;
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final View divider;
    @NonNull
    public final AppCompatImageView moreImage;
    @NonNull
    public final StateImageView helpButton;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final AppCompatTextView mineTitleText;
    @NonNull
    public final AppCompatTextView scanTitleText;
    @NonNull
    public final LinearLayout menuLayout;
    @NonNull
    public final AppCompatImageView logoImage;
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout footerLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final StateImageView settingsButton;
    @NonNull
    public final StateImageView scanButton;
    @NonNull
    public final StatusBarView statusBar;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final AppCompatTextView titleText;
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * This is a boxed Integer, so it may be null until setTabIndex is called.
     */
    @Bindable
    protected Integer mTabIndex;

    /**
     * Subclasses store the listener and schedule a rebind. Null is accepted.
     */
    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Null is allowed. Subclasses decide how a null index is applied to the views.
     */
    public abstract void setTabIndex(@Nullable Integer num);

    /**
     * Subclasses pass twenty-one views positionally. Several share a type, such as the three
     * ConstraintLayouts and three StateImageViews, so swapping two of them still compiles.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView avatarImage, StateImageView closeButton, AppCompatTextView countText, ViewPager2 viewPager, AppCompatImageView backImage, View divider, AppCompatImageView moreImage, StateImageView helpButton, LinearLayout listLayout, AppCompatTextView mineTitleText, AppCompatTextView scanTitleText, LinearLayout menuLayout, AppCompatImageView logoImage, ConstraintLayout bottomLayout, ConstraintLayout footerLayout, ConstraintLayout headerLayout, StateImageView settingsButton, StateImageView scanButton, StatusBarView statusBar, MagicIndicator tabIndicator, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.closeButton = closeButton;
        this.countText = countText;
        this.viewPager = viewPager;
        this.backImage = backImage;
        this.divider = divider;
        this.moreImage = moreImage;
        this.helpButton = helpButton;
        this.listLayout = listLayout;
        this.mineTitleText = mineTitleText;
        this.scanTitleText = scanTitleText;
        this.menuLayout = menuLayout;
        this.logoImage = logoImage;
        this.bottomLayout = bottomLayout;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.settingsButton = settingsButton;
        this.scanButton = scanButton;
        this.statusBar = statusBar;
        this.tabIndicator = tabIndicator;
        this.titleText = titleText;
    }
}
