/*
 * Binds a selectable choice row: a title, a check icon and their container, fed either a plain
 * Choice or an ObservableField wrapping one. Views come in through the constructor by position,
 * and the model arrives through the two abstract setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.Choice;

public abstract class ChoiceBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView checkIcon;

    @NonNull
    public final ConstraintLayout choiceLayout;

    protected Choice choice;

    /**
     * Kept beside the plain choice so a caller can pass a wrapper whose changes the binding can
     * observe, instead of a fixed value.
     */
    protected ObservableField<Choice> observableChoice;

    protected ChoiceBinding(Object object, View view, int i, AppCompatTextView appCompatTextView, AppCompatImageView appCompatImageView, ConstraintLayout constraintLayout) {
        super(object, view, i);

        this.titleText = appCompatTextView;
        this.checkIcon = appCompatImageView;
        this.choiceLayout = constraintLayout;
    }

    public abstract void setChoice(Choice choice);

    public abstract void setObservableChoice(ObservableField<Choice> observableField);
}
