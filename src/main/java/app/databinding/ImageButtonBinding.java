/*
 * Gives typed access to an image button and its label, with a bindable click listener and a
 * bindable checked state.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;

public abstract class ImageButtonBinding extends ViewDataBinding {

    @NonNull
    public final StateImageView imageButton;

    @NonNull
    public final AppCompatTextView labelText;

    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * A boxed Boolean rather than boolean, so null is possible alongside true and false; unboxing
     * a null value would throw NullPointerException.
     */
    @Bindable
    protected Boolean mChecked;

    protected ImageButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 StateImageView imageButton, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageButton = imageButton;
        this.labelText = labelText;
    }
}
