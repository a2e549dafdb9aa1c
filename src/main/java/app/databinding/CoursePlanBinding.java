/*
 * Binds one row of a course plan, with a title, a content container and an arrow icon, to a
 * RemindWeek model set through the abstract setModel. Views are fixed at construction by position,
 * and the model field stays null until a subclass stores a value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import app.common.RemindWeek;

public abstract class CoursePlanBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final AppCompatImageView arrowImage;

    protected RemindWeek model;

    protected CoursePlanBinding(Object object, View view, int i, AppCompatTextView appCompatTextView, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView) {
        super(object, view, i);
            
        this.titleText = appCompatTextView;
        this.contentLayout = constraintLayout;
        this.arrowImage = appCompatImageView;
    }

    /**
     * The only way to hand the row its model; the implementation decides how it is stored and
     * shown.
     */
    public abstract void setModel(RemindWeek remindWeek);
}
