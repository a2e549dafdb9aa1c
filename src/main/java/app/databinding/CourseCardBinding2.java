/*
 * Exposes the many views of a course card screen, including its toolbar, images, sketch area, play
 * control and footer, as final fields filled from a long positional constructor. State is supplied
 * as ObservableInt values and one click listener through abstract setters, so a subclass can
 * rebind when any of those ints changes. The class itself reads no state and sets no view; it only
 * keeps the references and declares the inputs.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.widget.sketch.SketchView;

public abstract class CourseCardBinding2 extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final AppCompatImageView backImage;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final LinearLayout actionLayout;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView closeImage;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final AppCompatTextView footerText;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final AppCompatTextView priceText;

    @NonNull
    public final AppCompatTextView statusText;

    @NonNull
    public final ShapeableImageView coverImage;

    @NonNull
    public final ShapeableImageView thumbImage;

    @NonNull
    public final ShapeableImageView avatarImage;

    @NonNull
    public final ShapeableImageView bannerImage;

    @NonNull
    public final ShapeableImageView iconImage;

    @NonNull
    public final ShapeableImageView logoImage;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ShapeableImageView photoImage;

    @NonNull
    public final ShapeableImageView previewImage;

    @NonNull
    public final AppCompatImageView arrowImage;

    @NonNull
    public final ShapeableImageView badgeImage;

    @NonNull
    public final LinearLayout tagLayout;

    @NonNull
    public final ShapeableImageView maskImage;

    @NonNull
    public final SketchView sketchView;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final StateImageView playImage;

    @NonNull
    public final AppCompatTextView timeText;

    @NonNull
    public final AppCompatImageView shareImage;

    @NonNull
    public final LinearLayout commentLayout;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * Each ObservableInt field is protected and starts null. The setter names below do not match
     * these field names, and this class pairs none of them with a field, so look at the
     * implementation before assuming which setter fills which field.
     */
    protected ObservableInt indexField;

    protected ObservableInt countField;

    protected ObservableInt stateField;

    protected ObservableInt progressField;

    protected ObservableInt selectedIndexField;

    /**
     * One shared listener for the card; which views it is attached to is decided where the
     * listener is applied, not here.
     */
    protected View.OnClickListener clickListener;

    /**
     * Thirty-two views arrive strictly by position after the base arguments. Many neighbouring
     * parameters share a type, especially the ten ShapeableImageView values, so reordering them
     * compiles silently but puts the wrong view in a field.
     */
    protected CourseCardBinding2(Object object, View view, int i, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, AppCompatTextView appCompatTextView, LinearLayout linearLayout, AppCompatTextView appCompatTextView2, AppCompatImageView appCompatImageView2, LinearLayout linearLayout2, AppCompatTextView appCompatTextView3, RelativeLayout relativeLayout, AppCompatTextView appCompatTextView4, AppCompatTextView appCompatTextView5, ShapeableImageView shapeableImageView, ShapeableImageView shapeableImageView2, ShapeableImageView shapeableImageView3, ShapeableImageView shapeableImageView4, ShapeableImageView shapeableImageView5, ShapeableImageView shapeableImageView6, ConstraintLayout constraintLayout2, ConstraintLayout constraintLayout3, ShapeableImageView shapeableImageView7, ShapeableImageView shapeableImageView8, AppCompatImageView appCompatImageView3, ShapeableImageView shapeableImageView9, LinearLayout linearLayout3, ShapeableImageView shapeableImageView10, SketchView sketchView2, AppCompatTextView appCompatTextView6, StateImageView stateImageView, AppCompatTextView appCompatTextView7, AppCompatImageView appCompatImageView4, LinearLayout linearLayout4, AppCompatTextView appCompatTextView8) {
        super(object, view, i);

        this.rootLayout = constraintLayout;
        this.backImage = appCompatImageView;
        this.titleText = appCompatTextView;
        this.actionLayout = linearLayout;
        this.subtitleText = appCompatTextView2;
        this.closeImage = appCompatImageView2;
        this.footerLayout = linearLayout2;
        this.footerText = appCompatTextView3;
        this.toolbarLayout = relativeLayout;
        this.priceText = appCompatTextView4;
        this.statusText = appCompatTextView5;
        this.coverImage = shapeableImageView;
        this.thumbImage = shapeableImageView2;
        this.avatarImage = shapeableImageView3;
        this.bannerImage = shapeableImageView4;
        this.iconImage = shapeableImageView5;
        this.logoImage = shapeableImageView6;
        this.contentLayout = constraintLayout2;
        this.bottomLayout = constraintLayout3;
        this.photoImage = shapeableImageView7;
        this.previewImage = shapeableImageView8;
        this.arrowImage = appCompatImageView3;
        this.badgeImage = shapeableImageView9;
        this.tagLayout = linearLayout3;
        this.maskImage = shapeableImageView10;
        this.sketchView = sketchView2;
        this.nameText = appCompatTextView6;
        this.playImage = stateImageView;
        this.timeText = appCompatTextView7;
        this.shareImage = appCompatImageView4;
        this.commentLayout = linearLayout4;
        this.countText = appCompatTextView8;
    }

    /**
     * Receives the observable position; holding the ObservableInt itself, rather than an int, lets
     * later changes reach the binding without calling the setter again.
     */
    public abstract void setPosition(ObservableInt observableInt);

    public abstract void setCount(ObservableInt observableInt);

    public abstract void setState(ObservableInt observableInt);

    public abstract void setProgress(ObservableInt observableInt);

    public abstract void setSelectedIndex(ObservableInt observableInt);

    /**
     * A null listener is accepted by the signature; what it does to existing click handling
     * depends on the implementation.
     */
    public abstract void setClickHandler(View.OnClickListener onClickListener);
}
