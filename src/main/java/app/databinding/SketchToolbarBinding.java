/*
 * Holds the views of a sketch screen: a SketchView, a title, subtitle and icon, a guideline, six
 * CircleView fields named after colours, and eraser and undo icons. A single bindable click
 * listener is the only variable, set through the abstract setClickListener. The constructor stores
 * the thirteen views it is given.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.CircleView;
import com.dalbevel.widget.sketch.SketchView;

public abstract class SketchToolbarBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final AppCompatTextView subtitleText;

    /**
     * A Guideline is an invisible ConstraintLayout anchor; other views are placed relative to it.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Six CircleView fields follow, each named after a colour: white, black, red, blue, yellow and
     * green.
     */
    @NonNull
    public final CircleView paintWhite;

    @NonNull
    public final CircleView paintBlack;

    @NonNull
    public final CircleView paintRed;

    @NonNull
    public final CircleView paintBlue;

    @NonNull
    public final CircleView paintYellow;

    @NonNull
    public final CircleView paintGreen;

    @NonNull
    public final AppCompatImageView eraserIcon;

    @NonNull
    public final SketchView sketchView;

    @NonNull
    public final AppCompatImageView undoIcon;

    @Bindable
    protected View.OnClickListener mClickListener;

    /**
     * Arguments arrive in field order: the text and icon views first, then the guideline, the six
     * circles, the eraser, the sketch view and the undo icon.
     */
    protected SketchToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatTextView titleText, AppCompatImageView iconView,
                                   AppCompatTextView subtitleText, Guideline guideline,
                                   CircleView paintWhite, CircleView paintBlack, CircleView paintRed,
                                   CircleView paintBlue, CircleView paintYellow, CircleView paintGreen,
                                   AppCompatImageView eraserIcon, SketchView sketchView, AppCompatImageView undoIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconView = iconView;
        this.subtitleText = subtitleText;
        this.guideline = guideline;
        this.paintWhite = paintWhite;
        this.paintBlack = paintBlack;
        this.paintRed = paintRed;
        this.paintBlue = paintBlue;
        this.paintYellow = paintYellow;
        this.paintGreen = paintGreen;
        this.eraserIcon = eraserIcon;
        this.sketchView = sketchView;
        this.undoIcon = undoIcon;
    }

    public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
