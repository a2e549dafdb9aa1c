/*
 * Base binding for the alert dialog layout. It holds the body layout, content container, message,
 * title and two text buttons, plus one bindable AlertModel. The concrete binding's setModel writes
 * the model and getModel reads it back.
 */
package app.ui.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog4.CustomAlertDialog;

/** Binding of the alert dialog layout (DialogLayouts.ALERT_DIALOG) used by CustomAlertDialog. */
public abstract class DialogBinding extends ViewDataBinding {
    public final LinearLayout bodyLayout;
    public final FrameLayout contentContainer;
    public final TextView messageView;
    public final TextView negativeButton;
    public final TextView positiveButton;
    public final TextView titleView;

    @Bindable
    protected CustomAlertDialog.AlertModel mModel;

    /**
     * Stores the mapped views as passed; localFieldCount is how many observable fields the
     * subclass registers, one for the alert binding.
     */
    protected DialogBinding(Object bindingComponent, View root, int localFieldCount,
            LinearLayout bodyLayout, FrameLayout contentContainer, TextView messageView,
            TextView negativeButton, TextView positiveButton, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.bodyLayout = bodyLayout;
        this.contentContainer = contentContainer;
        this.messageView = messageView;
        this.negativeButton = negativeButton;
        this.positiveButton = positiveButton;
        this.titleView = titleView;
    }

    public abstract void setModel(CustomAlertDialog.AlertModel model);

    public CustomAlertDialog.AlertModel getModel() {
        return mModel;
    }
}
