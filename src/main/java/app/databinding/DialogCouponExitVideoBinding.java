/*
 * Holds four views as final fields that a concrete binding fills once through the constructor,
 * with no variables or observed fields of its own.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.model.UseCouponUser;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binding of dialog_coupon_exit_video: the hint text, the continue and exit buttons, and the banner of users who recently took the coupon.
 */
public abstract class DialogCouponExitVideoBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView hintTv;
    @NonNull
    public final AppCompatTextView continueBtn;
    @NonNull
    public final AppCompatTextView exitBtn;
    /**
     * The pager's items are typed as UseCouponUser, but that generic type is not checked when the
     * subclass passes a raw cast.
     */
    @NonNull
    public final BannerViewPager<UseCouponUser> bannerViewPager;

    protected DialogCouponExitVideoBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView hintTv, AppCompatTextView continueBtn, AppCompatTextView exitBtn, BannerViewPager<UseCouponUser> bannerViewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.hintTv = hintTv;
        this.continueBtn = continueBtn;
        this.exitBtn = exitBtn;
        this.bannerViewPager = bannerViewPager;
    }
}
