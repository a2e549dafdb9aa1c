/*
 * Binds one text view to text taken from either an observable string field or a plain string. Each
 * source has its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class TextViewBinding2 extends ViewDataBinding {

    public final AppCompatTextView textView;

    /**
     * Observable form of the text. Unlike mText, changes to its value can refresh the text without
     * another setter call.
     */
    protected ObservableField<String> mTextField;

    protected String mText;

    protected TextViewBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatTextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
    }

    public abstract void setTextField(ObservableField<String> textField);

    public abstract void setText(String text);
}
