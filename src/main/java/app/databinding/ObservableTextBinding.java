/*
 * Binds a layout that declares no views of its own and takes a text either as a plain String or as
 * an ObservableField. Setters are abstract, and the getters return whatever a subclass stored.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class ObservableTextBinding extends ViewDataBinding {

    protected String text;

    /**
     * An observable wrapper lets later changes reach the binding without calling the setter again.
     */
    protected ObservableField<String> observableText;

    protected ObservableTextBinding(Object object, View view, int i) {
        super(object, view, i);
    }

    public abstract void setText(String str);
    public String getText() { return text; }

    public abstract void setObservableText(ObservableField<String> observableField);
    public ObservableField<String> getObservableText() { return observableText; }
}
