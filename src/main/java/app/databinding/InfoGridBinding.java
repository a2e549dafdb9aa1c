/*
 * Holds references to the views of an info layout with no bound variables: five text labels, three
 * images, an arrow icon, a divider, a confirm text and a cancel view. The constructor only copies
 * each argument into its final field, and callers use the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class InfoGridBinding extends ViewDataBinding {

    public final View dividerView;
    public final AppCompatImageView arrowIcon;
    public final AppCompatTextView labelOne;
    public final AppCompatTextView labelTwo;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final AppCompatTextView labelThree;
    public final AppCompatImageView imageThree;
    public final AppCompatTextView labelFour;
    public final AppCompatTextView labelFive;
    public final AppCompatTextView confirmText;
    /**
     * Typed as an image view despite its name, so text methods are not available on it.
     */
    public final AppCompatImageView cancelText;

    /**
     * Parameters follow the field order, with confirmText and cancelText last.
     */
    protected InfoGridBinding(Object bindingComponent, View view,
                              int localFieldCount,
                              View dividerView,
                              AppCompatImageView arrowIcon,
                              AppCompatTextView labelOne,
                              AppCompatTextView labelTwo,
                              AppCompatImageView imageOne,
                              AppCompatImageView imageTwo,
                              AppCompatTextView labelThree,
                              AppCompatImageView imageThree,
                              AppCompatTextView labelFour,
                              AppCompatTextView labelFive, AppCompatTextView confirmText, AppCompatImageView cancelText) {
        super(bindingComponent, view, localFieldCount);
        // Assignment order has no effect; each parameter is stored in the field of the same name.
        this.cancelText = cancelText;
        this.confirmText = confirmText;
        this.dividerView = dividerView;
        this.arrowIcon = arrowIcon;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.labelThree = labelThree;
        this.imageThree = imageThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
    }
}
