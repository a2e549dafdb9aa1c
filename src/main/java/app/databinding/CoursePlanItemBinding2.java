/*
 * Binds a course plan row to a CoursePlanBean. The row has left and right ConstraintLayouts, an
 * info LinearLayout holding date, time, teacher, class and room texts, price and status texts, a
 * StateTextView action and icon and arrow images. The plan goes in through setPlan and comes back
 * out through getPlan. A Barrier and a Space are exposed too, so code that adjusts the layout can
 * reach them.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.courseplan.CoursePlanBean;

public abstract class CoursePlanItemBinding2 extends ViewDataBinding {
    public final AppCompatTextView titleText;

    /**
     * A ConstraintLayout Barrier sits at the edge of the views it references, so hiding or
     * resizing those views moves whatever is constrained against it.
     */
    public final Barrier labelBarrier;

    public final AppCompatImageView iconImage;

    public final LinearLayout infoLayout;

    public final AppCompatTextView dateText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView teacherText;

    public final AppCompatTextView classText;

    public final AppCompatTextView roomText;

    public final AppCompatTextView priceText;

    public final StateTextView actionText;

    public final AppCompatImageView arrowImage;

    /**
     * A legacy Space view; it takes up room in the layout but draws nothing.
     */
    public final Space spacer;

    public final AppCompatTextView statusText;

    public final ConstraintLayout leftLayout;

    public final ConstraintLayout rightLayout;

    protected CoursePlanBean mPlan;

    protected CoursePlanItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, Barrier labelBarrier, AppCompatImageView iconImage,
            LinearLayout infoLayout, AppCompatTextView dateText, AppCompatTextView timeText,
            AppCompatTextView teacherText, AppCompatTextView classText, AppCompatTextView roomText,
            AppCompatTextView priceText, StateTextView actionText, AppCompatImageView arrowImage,
            Space spacer, AppCompatTextView statusText, ConstraintLayout leftLayout,
            ConstraintLayout rightLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.labelBarrier = labelBarrier;
        this.iconImage = iconImage;
        this.infoLayout = infoLayout;
        this.dateText = dateText;
        this.timeText = timeText;
        this.teacherText = teacherText;
        this.classText = classText;
        this.roomText = roomText;
        this.priceText = priceText;
        this.actionText = actionText;
        this.arrowImage = arrowImage;
        this.spacer = spacer;
        this.statusText = statusText;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
    }

    public abstract void setPlan(CoursePlanBean plan);
    /**
     * Returns mPlan by reference, without a null check.
     */
    public CoursePlanBean getPlan() { return mPlan; }
}
