/*
 * Binds a course layout that has a single root ConstraintLayout and takes its Course either
 * directly or wrapped in an ObservableField. Each input has an abstract setter for a subclass to
 * implement and a getter that returns the stored field unchanged.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.video.Course;

public abstract class CourseInfoBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    protected Course course;

    protected ObservableField<Course> observableCourse;

    protected CourseInfoBinding(Object object, View view, int i, ConstraintLayout constraintLayout) {
        super(object, view, i);

        this.rootLayout = constraintLayout;
    }

    public abstract void setCourse(Course course);
    /**
     * Returns whatever a subclass stored, or null if nothing has been stored yet.
     */
    public Course getCourse() { return course; }

    public abstract void setObservableCourse(ObservableField<Course> observableField);
    public ObservableField<Course> getObservableCourse() { return observableCourse; }
}
