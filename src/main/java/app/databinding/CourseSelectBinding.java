/*
 * Abstract binding for a layout with three text views and a LinearLayout. It carries a selected
 * course entity in two forms: a plain value and an ObservableField that wraps one. The setters are
 * abstract, and the getters return the protected fields directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.ChangeCourseSelectEntity;

public abstract class CourseSelectBinding extends ViewDataBinding {


    public final AppCompatTextView textView;


    public final LinearLayout container;


    public final AppCompatTextView textView2;


    public final AppCompatTextView textView3;

    protected ChangeCourseSelectEntity selectedCourse;
    /**
     * The ObservableField form lets listeners hear when the wrapped entity is replaced, which the
     * plain field above cannot do.
     */
    protected ObservableField<ChangeCourseSelectEntity> selectedCourseField;

    protected CourseSelectBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView textView
        , LinearLayout container
        , AppCompatTextView textView2
        , AppCompatTextView textView3
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.container = container;
        this.textView2 = textView2;
        this.textView3 = textView3;
    }

    public abstract void setSelectedCourse(ChangeCourseSelectEntity selectedCourse);
    /**
     * Returns the field exactly as stored, which is null until something assigns it.
     */
    public ChangeCourseSelectEntity getSelectedCourse() { return selectedCourse; }

    public abstract void setSelectedCourseField(androidx.databinding.ObservableField<ChangeCourseSelectEntity> selectedCourseField);
    public androidx.databinding.ObservableField<ChangeCourseSelectEntity> getSelectedCourseField() { return selectedCourseField; }

}
