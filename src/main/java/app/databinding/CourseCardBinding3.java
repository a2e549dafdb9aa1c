/*
 * Binds a course card's cover, name, price, status and arrow views to a Course and a Boolean
 * visibility variable. Each variable has an abstract setter and a getter that returns the
 * protected field as stored.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.video.Course;

public abstract class CourseCardBinding3 extends ViewDataBinding {
    public final AppCompatImageView coverImage;

    public final AppCompatTextView nameText;

    public final StateTextView priceText;

    public final ConstraintLayout infoLayout;

    public final AppCompatImageView arrowImage;

    public final AppCompatTextView statusText;

    protected Course mCourse;

    /**
     * Boxed Boolean: getVisible can return null, so unboxing it without a check can throw
     * NullPointerException.
     */
    protected Boolean mVisible;

    protected CourseCardBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView coverImage, AppCompatTextView nameText, StateTextView priceText,
            ConstraintLayout infoLayout, AppCompatImageView arrowImage,
            AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;
        this.nameText = nameText;
        this.priceText = priceText;
        this.infoLayout = infoLayout;
        this.arrowImage = arrowImage;
        this.statusText = statusText;
    }

    public abstract void setCourse(Course course);
    /**
     * Returns the field's reference without copying, so changes made through the returned Course
     * object are shared with the binding.
     */
    public Course getCourse() { return mCourse; }

    public abstract void setVisible(Boolean visible);
    public Boolean getVisible() { return mVisible; }
}
