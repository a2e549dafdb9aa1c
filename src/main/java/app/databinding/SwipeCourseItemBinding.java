/*
 * Binds one swipeable course row. Its final fields hold a SwipeRevealLayout, an item layout, an
 * actions layout, title, subtitle, status, badge, time and duration texts, an icon and a divider.
 * Three variables, the Course and the Boolean editable and selectable flags, each have an abstract
 * setter and a getter over a protected field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.video.Course;
import com.dalbevel.widget.swipelayout.SwipeRevealLayout;

public abstract class SwipeCourseItemBinding extends ViewDataBinding {

    protected SwipeCourseItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView titleText, StateTextView statusText, View divider,
            AppCompatTextView subtitleText, ConstraintLayout itemLayout, AppCompatImageView iconView,
            StateTextView badgeText, SwipeRevealLayout swipeLayout, LinearLayout actionsLayout,
            AppCompatTextView timeText, AppCompatTextView durationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.statusText = statusText;
        this.divider = divider;
        this.subtitleText = subtitleText;
        this.itemLayout = itemLayout;
        this.iconView = iconView;
        this.badgeText = badgeText;
        this.swipeLayout = swipeLayout;
        this.actionsLayout = actionsLayout;
        this.timeText = timeText;
        this.durationText = durationText;
    }

    public abstract void setCourse(Course course);
    /**
     * Returns the stored field, so the result is null until a Course has been stored, and callers
     * must check it before use.
     */
    public Course getCourse() { return course; }

    public abstract void setEditable(Boolean editable);
    /**
     * Boxed Booleans: getEditable and getSelectable can return null, and unboxing that into a
     * boolean throws NullPointerException.
     */
    public Boolean getEditable() { return editable; }

    public abstract void setSelectable(Boolean selectable);
    public Boolean getSelectable() { return selectable; }

    public final AppCompatTextView titleText;

    public final StateTextView statusText;

    public final View divider;

    public final AppCompatTextView subtitleText;

    public final ConstraintLayout itemLayout;

    public final AppCompatImageView iconView;

    public final StateTextView badgeText;

    public final SwipeRevealLayout swipeLayout;

    public final LinearLayout actionsLayout;

    public final AppCompatTextView timeText;

    public final AppCompatTextView durationText;

    /**
     * Backing fields shared by the setters and getters; all three start null.
     */
    protected Course course;
    protected Boolean editable;
    protected Boolean selectable;
}
