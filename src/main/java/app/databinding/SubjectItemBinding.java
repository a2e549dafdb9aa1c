/*
 * Abstract binding that holds a divider View and an image view, with a SubjectType variable kept
 * both as a plain value and as an ObservableField. The setters are abstract, and the getters
 * return the protected fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.SubjectType;

public abstract class SubjectItemBinding extends ViewDataBinding {


    public final View divider;


    public final AppCompatImageView imageView;

    protected SubjectType subjectType;
    protected ObservableField<SubjectType> subjectTypeField;

    protected SubjectItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View divider
        , AppCompatImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider = divider;
        this.imageView = imageView;
    }

    public abstract void setSubjectType(SubjectType subjectType);
    public SubjectType getSubjectType() { return subjectType; }

    public abstract void setSubjectTypeField(androidx.databinding.ObservableField<SubjectType> subjectTypeField);
    /**
     * Returns the wrapper, not the SubjectType inside it; calling get() on it yields the value,
     * which may be null.
     */
    public androidx.databinding.ObservableField<SubjectType> getSubjectTypeField() { return subjectTypeField; }

}
