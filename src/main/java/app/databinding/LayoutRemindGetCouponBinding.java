/*
 * Holds the three views of the coupon-pickup reminder as final fields set once by a subclass
 * constructor; the class declares no variables.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_remind_get_coupon: the bubble background, the close image and the remaining-validity text.
 */
public abstract class LayoutRemindGetCouponBinding extends ViewDataBinding {
    /**
     * Typed as plain View, so any view class can serve as the background.
     */
    @NonNull
    public final View bgLayout;
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final AppCompatTextView timeTv;

    protected LayoutRemindGetCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, View bgLayout, AppCompatImageView closeImage, AppCompatTextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bgLayout = bgLayout;
        this.closeImage = closeImage;
        this.timeTv = timeTv;
    }
}
