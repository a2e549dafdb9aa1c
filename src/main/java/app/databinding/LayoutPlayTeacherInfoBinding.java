/*
 * Holds the seven views of the teacher info layout as public final fields.
 * LayoutPlayTeacherInfoBindingImpl fills them once in its constructor from the mapped bindings
 * array. The class declares no variables and adds nothing to the base binding's rebind cycle.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout_play_teacher_info, the player's teacher introduction panel (TeacherInfoLayout):
 * the teacher's picture over an info block with name, title, summary and detail, and a close icon.
 */
public abstract class LayoutPlayTeacherInfoBinding extends ViewDataBinding {

    public final AppCompatImageView iconIv;

    public final AppCompatImageView arrowIv;

    /**
     * Receives the layout's root view, slot 0 in LayoutPlayTeacherInfoBindingImpl, rather than a
     * view found by id.
     */
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView gradientTitle;

    public final AppCompatTextView titleText;

    public final AppCompatTextView gradientSubtitle;

    public final AppCompatTextView priceText;

    /**
     * _localFieldCount is the number of observable slots the base binding tracks;
     * LayoutPlayTeacherInfoBindingImpl passes 0.
     */
    protected LayoutPlayTeacherInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                           AppCompatImageView iconIv, AppCompatImageView arrowIv,
                                           ConstraintLayout rootLayout, AppCompatTextView gradientTitle,
                                           AppCompatTextView titleText, AppCompatTextView gradientSubtitle,
                                           AppCompatTextView priceText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconIv = iconIv;
        this.arrowIv = arrowIv;
        this.rootLayout = rootLayout;
        this.gradientTitle = gradientTitle;
        this.titleText = titleText;
        this.gradientSubtitle = gradientSubtitle;
        this.priceText = priceText;
    }
}
