/*
 * Holds a date picker with year, month and day WheelViews, a close image, confirm and cancel texts
 * and a divider. It has no layout variables, so callers read the chosen values and handle the
 * buttons through the public fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.WheelView;

public abstract class WheelPickerBinding2 extends ViewDataBinding {
    public final WheelView yearWheel;

    public final AppCompatImageView closeImage;

    public final AppCompatTextView confirmText;

    public final WheelView monthWheel;

    public final View divider;

    public final WheelView dayWheel;

    public final AppCompatTextView cancelText;

    /**
     * The wheels are not next to each other in the argument list, because closeImage and
     * confirmText sit between year and month, so arguments must follow this exact order.
     */
    protected WheelPickerBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            WheelView yearWheel, AppCompatImageView closeImage, AppCompatTextView confirmText,
            WheelView monthWheel, View divider, WheelView dayWheel,
            AppCompatTextView cancelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.yearWheel = yearWheel;
        this.closeImage = closeImage;
        this.confirmText = confirmText;
        this.monthWheel = monthWheel;
        this.divider = divider;
        this.dayWheel = dayWheel;
        this.cancelText = cancelText;
    }
}
