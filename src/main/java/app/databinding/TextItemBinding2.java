/*
 * Binds a single text view to one string variable, set through the abstract setText.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class TextItemBinding2 extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView textView;

    /**
     * The bindable string for the text view; setText's annotation allows it to be null.
     */
    @Bindable
    protected String mText;

    protected TextItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setText(@Nullable String text);
}
