package app.ui.item;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dialog4.DialogViewModel;
import app.dialog4.MessageDialog;

/**
 * Binding of the message dialog layout (DialogLayouts.MESSAGE_DIALOG) used by MessageDialog:
 * B/C/D the positive, negative and neutral buttons, E the background, G the custom view container,
 * H the content layout, K the title and L the icon.
 */
public abstract class MessageDialogBinding extends ViewDataBinding {
    public final TextView B;
    public final TextView C;
    public final TextView D;
    public final View E;
    public final FrameLayout G;
    public final LinearLayout H;
    public final TextView K;
    public final ImageView L;

    @Bindable
    protected DialogViewModel mViewModel;
    @Bindable
    protected MessageDialog.Builder2 mBuilder;

    protected MessageDialogBinding(Object bindingComponent, View root, int localFieldCount,
            TextView B, TextView C, TextView D, View E, FrameLayout G, LinearLayout H, TextView K, ImageView L) {
        super(bindingComponent, root, localFieldCount);
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.G = G;
        this.H = H;
        this.K = K;
        this.L = L;
    }

    public abstract void setViewModel(DialogViewModel viewModel);

    public abstract void setBuilder(MessageDialog.Builder2 builder);

    public DialogViewModel getViewModel() {
        return mViewModel;
    }

    public MessageDialog.Builder2 getBuilder() {
        return mBuilder;
    }
}
