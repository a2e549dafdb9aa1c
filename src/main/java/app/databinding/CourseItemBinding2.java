/*
 * Holds the views of a course list item: two ConstraintLayouts, icon and arrow images, two
 * dividers and five text views for name, code, time, status and an action. It declares no layout
 * variables, so callers fill the views themselves through the public final fields after
 * construction.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class CourseItemBinding2 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView nameText;

    public final AppCompatTextView codeText;

    public final View topDivider;

    public final View bottomDivider;

    public final ConstraintLayout itemLayout;

    public final AppCompatImageView arrowImage;

    public final AppCompatTextView timeText;

    public final AppCompatTextView statusText;

    public final AppCompatTextView actionText;

    /**
     * Passes the binding component, root view and local field count to ViewDataBinding, then
     * stores the eleven views. topDivider and bottomDivider are plain View instances, so only View
     * methods such as setVisibility apply to them without a cast.
     */
    protected CourseItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, AppCompatImageView iconImage,
            AppCompatTextView nameText, AppCompatTextView codeText, View topDivider,
            View bottomDivider, ConstraintLayout itemLayout, AppCompatImageView arrowImage,
            AppCompatTextView timeText, AppCompatTextView statusText,
            AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.nameText = nameText;
        this.codeText = codeText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.itemLayout = itemLayout;
        this.arrowImage = arrowImage;
        this.timeText = timeText;
        this.statusText = statusText;
        this.actionText = actionText;
    }
}
