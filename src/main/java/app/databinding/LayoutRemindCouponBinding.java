/*
 * Declares the coupon reminder's three id views as final fields and keeps the reminder text as a
 * bindable observable. setRemindText is left to LayoutRemindCouponBindingImpl, which also observes
 * the field.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_remind_coupon: the close image, the coupon image, the highlighted hint text and the bindable remaining-time line.
 */
public abstract class LayoutRemindCouponBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView closeImage;
    @NonNull
    public final AppCompatImageView couponImage;
    @NonNull
    public final AppCompatTextView hintTv;
    /**
     * Set only through setRemindText; when null, the reminder line is bound to null.
     */
    @Bindable
    protected ObservableField<String> mRemindText;

    protected LayoutRemindCouponBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView closeImage, AppCompatImageView couponImage, AppCompatTextView hintTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeImage = closeImage;
        this.couponImage = couponImage;
        this.hintTv = hintTv;
    }

    /**
     * LayoutRemindCouponBindingImpl stores the field, registers it for change events and requests
     * a rebind.
     */
    public abstract void setRemindText(@Nullable ObservableField<String> remindText);

    /**
     * Returns the last field set, or null before any.
     */
    @Nullable
    public ObservableField<String> getRemindText() { return mRemindText; }
}
