package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_coupon_advert: the coupon advert image, the pulsing label that opens the
 * coupon (jump_tv) and the skip countdown label (time_tv); both labels share the click listener.
 */
public abstract class ActivityCouponAdvertBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView imageView;
    @NonNull
    public final AppCompatTextView jumpTv;
    @NonNull
    public final AppCompatTextView timeTv;
    @Bindable
    protected View.OnClickListener mClickListener;

    protected ActivityCouponAdvertBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView imageView, AppCompatTextView jumpTv, AppCompatTextView timeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.jumpTv = jumpTv;
        this.timeTv = timeTv;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

    @Nullable
    public View.OnClickListener getClickListener() { return mClickListener; }
}
