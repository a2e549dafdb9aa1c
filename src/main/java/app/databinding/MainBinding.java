/*
 * Gathers typed references to twenty-one views of a main screen layout, including a ViewPager2
 * with a MagicIndicator, a status bar view and several image, text and constraint layouts. It also
 * declares two bindable variables, a click listener and a boxed tab text color. The constructor
 * only stores the views it is given. Both setters are abstract, so how the listener and color
 * reach the views is decided by the implementing subclass.
 */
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

public abstract class MainBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView avatarImage;
    @NonNull
    public final StateImageView closeIv;
    @NonNull
    public final AppCompatTextView closeTopRemind;
    @NonNull
    public final ViewPager2 courseViewPager;
    @NonNull
    public final AppCompatImageView giftCourseBtnIv;
    /**
     * Typed as a plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View guideCoverView;
    @NonNull
    public final AppCompatImageView moreImage;
    @NonNull
    public final StateImageView menuIv;
    @NonNull
    public final LinearLayout listLayout;
    @NonNull
    public final AppCompatTextView messageCountTv;
    @NonNull
    public final AppCompatTextView messageShowTv;
    @NonNull
    public final LinearLayout newSearchLayout;
    @NonNull
    public final AppCompatImageView padSearch;
    @NonNull
    public final ConstraintLayout remindLayout;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final ConstraintLayout headerLayout;
    @NonNull
    public final StateImageView scanListenIv;
    @NonNull
    public final StateImageView searchIv;
    @NonNull
    public final StatusBarView statusBar;
    @NonNull
    public final MagicIndicator tabLayout;
    @NonNull
    public final AppCompatTextView topRemindLayout;
    /**
     * Protected so the subclass implementing setClickListener can keep the listener; null until
     * one is set.
     */
    @Bindable
    protected View.OnClickListener mClickListener;
    /**
     * A boxed Integer, so it can hold null before setTabTextColor is called.
     */
    @Bindable
    protected Integer mTabTextColor;

    public abstract void setClickListener(@Nullable View.OnClickListener onClickListener);

    /**
     * Accepts null; the value's effect on the views is left to the implementing subclass.
     */
    public abstract void setTabTextColor(@Nullable Integer num);

    /**
     * Views are taken strictly by position. Four are AppCompatImageView, four StateImageView, four
     * AppCompatTextView, three ConstraintLayout and two LinearLayout, so swapping two arguments of
     * one type compiles but wires the wrong view; for instance, passing rootLayout and
     * headerLayout in each other's place would swap those two fields.
     */
    protected MainBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView avatarImage, StateImageView closeIv, AppCompatTextView closeTopRemind, ViewPager2 courseViewPager, AppCompatImageView giftCourseBtnIv, View guideCoverView, AppCompatImageView moreImage, StateImageView menuIv, LinearLayout listLayout, AppCompatTextView messageCountTv, AppCompatTextView messageShowTv, LinearLayout newSearchLayout, AppCompatImageView padSearch, ConstraintLayout remindLayout, ConstraintLayout rootLayout, ConstraintLayout headerLayout, StateImageView scanListenIv, StateImageView searchIv, StatusBarView statusBar, MagicIndicator tabLayout, AppCompatTextView topRemindLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.closeIv = closeIv;
        this.closeTopRemind = closeTopRemind;
        this.courseViewPager = courseViewPager;
        this.giftCourseBtnIv = giftCourseBtnIv;
        this.guideCoverView = guideCoverView;
        this.moreImage = moreImage;
        this.menuIv = menuIv;
        this.listLayout = listLayout;
        this.messageCountTv = messageCountTv;
        this.messageShowTv = messageShowTv;
        this.newSearchLayout = newSearchLayout;
        this.padSearch = padSearch;
        this.remindLayout = remindLayout;
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.scanListenIv = scanListenIv;
        this.searchIv = searchIv;
        this.statusBar = statusBar;
        this.tabLayout = tabLayout;
        this.topRemindLayout = topRemindLayout;
    }
}
