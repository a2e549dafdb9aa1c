/*
 * Binds a label item, made of a text view named imageView, a container and a name text, through
 * two variables: a plain Label and an ObservableField holding a Label. Both setters are abstract.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.Label;

public abstract class LabelItemBinding extends ViewDataBinding {

    protected LabelItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView imageView, ConstraintLayout container, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        this.container = container;
        this.nameText = nameText;
    }

    public abstract void setLabel(Label label);

    public abstract void setLabelField(ObservableField<Label> labelField);

    /**
     * Typed as AppCompatTextView despite its name, so text methods apply to it and image methods
     * do not.
     */
    public final AppCompatTextView imageView;

    public final ConstraintLayout container;

    public final AppCompatTextView nameText;

    protected Label label;
    protected ObservableField<Label> labelField;
}
