/*
 * Declares the coupon views and the click variable shared by concrete bindings. Subclasses fill
 * the final view fields through the constructor and implement setClick to store mClick and
 * schedule a rebind.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.advert.view.CouponGiftView;
import com.dalbevel.ui.advert.view.CouponRemindLayout;

/**
 * Binding of layout_coupon_activity: the coupon reminder card, the gift button and the use-coupon hint; the gift button and the hint share the click listener.
 */
public abstract class LayoutCouponActivityBinding extends ViewDataBinding {
    @NonNull
    public final CouponRemindLayout remindCouponView;
    @NonNull
    public final CouponGiftView couponActivityBtn;
    @NonNull
    public final AppCompatTextView remindUseTv;
    @Bindable
    protected View.OnClickListener mClick;

    /**
     * Each field is final and set once here. _localFieldCount tells the base how many observables
     * a subclass may register.
     */
    protected LayoutCouponActivityBinding(Object _bindingComponent, View _root, int _localFieldCount, CouponRemindLayout remindCouponView, CouponGiftView couponActivityBtn, AppCompatTextView remindUseTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.remindCouponView = remindCouponView;
        this.couponActivityBtn = couponActivityBtn;
        this.remindUseTv = remindUseTv;
    }

    public abstract void setClick(@Nullable View.OnClickListener click);

    /**
     * Returns the last listener stored in mClick, or null if none was set.
     */
    @Nullable
    public View.OnClickListener getClick() { return mClick; }
}
