/*
 * Base binding for a dialog layout with a background, content area, custom view container, icon,
 * message, title and three text buttons. It also declares a state and a click listener as bindable
 * variables. The concrete binding passes in the mapped views and implements both setters, and
 * callers reach the views through the public final fields, which are fixed at construction.
 */
package app.ui.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog4.DialogViewModel;

/** Binding of the custom dialog layout (DialogLayouts.CUSTOM_DIALOG) used by CustomDialog. */
public abstract class CardItemBaseBinding extends ViewDataBinding {
    public final View backgroundView;
    public final LinearLayout contentLayout;
    public final FrameLayout customViewContainer;
    public final ImageView iconImage;
    public final TextView messageText;
    public final TextView negativeButton;
    public final TextView neutralButton;
    public final TextView positiveButton;
    public final TextView titleText;

    @Bindable
    protected DialogViewModel mState;
    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Stores each view as passed; localFieldCount tells the base class how many observable fields
     * the subclass registers.
     */
    protected CardItemBaseBinding(Object bindingComponent, View root, int localFieldCount,
            View backgroundView, LinearLayout contentLayout, FrameLayout customViewContainer,
            ImageView iconImage, TextView messageText, TextView negativeButton, TextView neutralButton,
            TextView positiveButton, TextView titleText) {
        super(bindingComponent, root, localFieldCount);
        this.backgroundView = backgroundView;
        this.contentLayout = contentLayout;
        this.customViewContainer = customViewContainer;
        this.iconImage = iconImage;
        this.messageText = messageText;
        this.negativeButton = negativeButton;
        this.neutralButton = neutralButton;
        this.positiveButton = positiveButton;
        this.titleText = titleText;
    }

    public abstract void setState(DialogViewModel state);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
