/*
 * Binds a course plan row made of date, time, title, teacher, lesson count, status, tag and notice
 * texts, plus cover, status and arrow icons. The row takes two data inputs, an observable wrapper
 * and a plain bean. Each input has an abstract setter and a plain getter that returns the stored
 * field. The getters read back whatever the subclass stored, so they return null before any setter
 * runs.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.CoursePlanBean;

public abstract class CoursePlanItemBinding extends ViewDataBinding {

    public final AppCompatTextView dateText;

    /**
     * A ConstraintLayout barrier places sibling views against the farthest edge of the views it
     * references. It draws nothing and has no content to set.
     */
    public final Barrier barrier;

    public final AppCompatImageView arrowIcon;

    public final AppCompatTextView lessonCountText;

    public final AppCompatTextView noticeText;

    public final AppCompatTextView statusText;

    public final AppCompatImageView coverIcon;

    public final AppCompatTextView tagText;

    public final AppCompatTextView teacherText;

    public final View divider;

    public final AppCompatImageView statusIcon;

    public final AppCompatTextView timeText;

    public final AppCompatTextView titleText;

    public final ConstraintLayout footerLayout;

    public final ConstraintLayout rootLayout;

    /**
     * Observable source of the course plan. Once bound, changes inside the field can reach the
     * views without another setter call.
     */
    protected ObservableField<CoursePlanBean> mCoursePlanData;

    /**
     * Plain course plan bean, kept apart from the observable wrapper. A new value has to go
     * through setCoursePlan to be stored here.
     */
    protected CoursePlanBean mCoursePlan;

    protected CoursePlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        AppCompatTextView dateText, Barrier barrier, AppCompatImageView arrowIcon,
        AppCompatTextView lessonCountText, AppCompatTextView noticeText, AppCompatTextView statusText,
        AppCompatImageView coverIcon, AppCompatTextView tagText, AppCompatTextView teacherText,
        View divider, AppCompatImageView statusIcon, AppCompatTextView timeText,
        AppCompatTextView titleText, ConstraintLayout contentLayout, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dateText = dateText;
        this.barrier = barrier;
        this.arrowIcon = arrowIcon;
        this.lessonCountText = lessonCountText;
        this.noticeText = noticeText;
        this.statusText = statusText;
        this.coverIcon = coverIcon;
        this.tagText = tagText;
        this.teacherText = teacherText;
        this.divider = divider;
        this.statusIcon = statusIcon;
        this.timeText = timeText;
        this.titleText = titleText;
        // The parameter named contentLayout is stored as footerLayout. The argument's position,
        // not its name, decides which view ends up in this field.
        this.footerLayout = contentLayout;
        this.rootLayout = rootLayout;
    }

    public abstract void setCoursePlanData(ObservableField<CoursePlanBean> coursePlanData);

    public abstract void setCoursePlan(CoursePlanBean coursePlan);

    public ObservableField<CoursePlanBean> getCoursePlanData() {
        return mCoursePlanData;
    }

    public CoursePlanBean getCoursePlan() {
        return mCoursePlan;
    }
}
