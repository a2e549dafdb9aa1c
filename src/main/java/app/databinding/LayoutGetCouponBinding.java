/*
 * Declares the fields shared by get-coupon bindings. Concrete subclasses pass the three views to
 * the constructor and implement setClickListener to store mClickListener and schedule a rebind.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_get_coupon: the close countdown label, the coupon image, the close layout shown after the reveal, and the click listener.
 */
public abstract class LayoutGetCouponBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView closeTimeTv;
    @NonNull
    public final AppCompatImageView couponImage;
    /**
     * Typed as View, so a subclass may supply any view type here.
     */
    @NonNull
    public final View closeLayout;
    @Bindable
    protected View.OnClickListener mClickListener;

    protected LayoutGetCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatTextView closeTimeTv, AppCompatImageView couponImage, View closeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeTimeTv = closeTimeTv;
        this.couponImage = couponImage;
        this.closeLayout = closeLayout;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    /**
     * Returns the stored listener, which is null until one is set.
     */
    @Nullable
    public View.OnClickListener getClickListener() { return mClickListener; }
}
