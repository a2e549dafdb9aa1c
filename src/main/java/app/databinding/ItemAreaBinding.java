package app.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of R.layout.item_area (one area row of AreaDialog): the row text and the shared field
 * holding the selected name, which marks the row that matches it.
 */
public abstract class ItemAreaBinding extends ViewDataBinding {
    protected String mText;
    protected ObservableField<String> mTextField;

    protected ItemAreaBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public String getText() {
        return mText;
    }

    public abstract void setText(String text);

    public ObservableField<String> getTextField() {
        return mTextField;
    }

    public abstract void setTextField(ObservableField<String> textField);
}
