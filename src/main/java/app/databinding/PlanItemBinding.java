/*
 * Binds a course plan row to a CoursePlanBean. It holds the row's icon, texts for title, subtitle,
 * time, status, name, duration, price and label, a FlexboxLayout of tags, an action button and the
 * layouts that group them. The constructor stores fourteen views. setCoursePlan is the abstract
 * entry point for the data, and getCoursePlan reads back what was stored.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.courseplan.CoursePlanBean;

public abstract class PlanItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * A FlexboxLayout wraps its children onto a new line when a row is full, so any number of tags
     * fits the width.
     */
    @NonNull
    public final FlexboxLayout tagsLayout;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final AppCompatTextView durationText;

    @NonNull
    public final StateTextView actionButton;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * The plan shown by the row; null until one is stored.
     */
    @Bindable
    protected CoursePlanBean mCoursePlan;

    /**
     * Declared after the bindable field but passed last to the constructor; like the other views
     * it is final.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    protected PlanItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                              AppCompatImageView icon, AppCompatTextView titleText, AppCompatTextView subtitleText,
                              FlexboxLayout tagsLayout, AppCompatTextView timeText, AppCompatTextView statusText,
                              AppCompatTextView nameText, LinearLayout infoLayout, AppCompatTextView durationText,
                              StateTextView actionButton, AppCompatTextView priceText, AppCompatTextView labelText,
                              ConstraintLayout contentLayout, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.tagsLayout = tagsLayout;
        this.timeText = timeText;
        this.statusText = statusText;
        this.nameText = nameText;
        this.infoLayout = infoLayout;
        this.durationText = durationText;
        this.actionButton = actionButton;
        this.priceText = priceText;
        this.labelText = labelText;
        this.contentLayout = contentLayout;
        this.rootLayout = rootLayout;
    }

    public abstract void setCoursePlan(@Nullable CoursePlanBean coursePlan);
    /**
     * Returns the stored plan, which may be null.
     */
    public CoursePlanBean getCoursePlan() { return mCoursePlan; }
}
