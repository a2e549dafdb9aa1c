/*
 * Binding base for one label that shows training data, which it accepts in two forms: as a plain
 * bean or wrapped in an ObservableField, each with its own abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.CanApplyTrainingBean;

public abstract class CanApplyTrainingBinding extends ViewDataBinding {
    /**
     * The ObservableField form allows a subclass to follow later value changes, not only new
     * setter calls.
     */
    protected androidx.databinding.ObservableField<CanApplyTrainingBean> mTrainingField;
    protected CanApplyTrainingBean mTraining;
    public final androidx.appcompat.widget.AppCompatTextView label;
    protected CanApplyTrainingBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }
    public abstract void setTrainingField(androidx.databinding.ObservableField<CanApplyTrainingBean> TrainingField);
    public abstract void setTraining(CanApplyTrainingBean Training);

}
