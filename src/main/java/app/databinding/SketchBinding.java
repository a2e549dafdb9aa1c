/*
 * Holds typed references to the views of a sketch screen: toolbar and content layouts, three state
 * images, an input text, a MotionLayout, four avatar and LinearLayout pairs, action and bottom
 * bars, and a SketchView with title, undo, redo, hint and footer views. It also declares protected
 * observable variables and a click handler. The constructor assigns every public final view field
 * once, but leaves the protected fields untouched.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.sketch.SketchView;

public abstract class SketchBinding extends ViewDataBinding {

    /**
     * Each public final view field is set once in the constructor and never reassigned. A null
     * passed in stays null.
     */
    public final AppCompatImageView backImage;
    public final View backgroundView;
    public final AppCompatImageView closeImage;
    public final ConstraintLayout toolbarLayout;
    public final StateImageView sketchToolbarImage;
    /**
     * checkedState and the four ObservableInt fields below are variables, not views. The
     * constructor does not assign them, so they are null until set elsewhere.
     */
    protected ObservableBoolean checkedState;
    public final StateImageView firstStateImage;
    public final ConstraintLayout contentLayout;
    public final StateImageView secondStateImage;
    public final StateImageView thirdStateImage;
    public final AppCompatImageView fifthImage;
    public final FrameLayout frameContainer;
    public final RelativeLayout relativeContainer;
    public final AppCompatEditText inputText;
    /**
     * stateOne to stateFour form a group of four ObservableInt values, each declared just before
     * one of the four avatar and LinearLayout pairs.
     */
    protected ObservableInt stateOne;
    public final View dividerView;
    public final MotionLayout motionLayout;
    public final ShapeableImageView firstAvatar;
    public final LinearLayout firstLinear;
    protected ObservableInt stateTwo;
    public final ShapeableImageView secondAvatar;
    public final LinearLayout secondLinear;
    protected ObservableInt stateThree;
    public final ShapeableImageView thirdAvatar;
    public final LinearLayout thirdLinear;
    /**
     * Like the observable fields, clickHandler is not set by the constructor and may be null.
     */
    protected View.OnClickListener clickHandler;
    protected ObservableInt stateFour;
    public final ShapeableImageView fourthAvatar;
    public final LinearLayout fourthLinear;
    public final StateImageView firstActionImage;
    public final ConstraintLayout actionLayout;
    public final StateImageView secondActionImage;
    public final StateImageView thirdActionImage;
    public final ConstraintLayout bottomLayout;
    public final StateImageView bottomFirstImage;
    public final StateImageView bottomSecondImage;
    public final StateImageView bottomThirdImage;
    public final AppCompatImageView bottomIcon;
    public final View bottomDivider;
    /**
     * The SketchView and the five views around it are the last six constructor parameters.
     */
    public final SketchView sketchView;
    public final StateTextView sketchTitle;
    public final StateImageView sketchUndoImage;
    public final AppCompatTextView sketchHintText;
    public final StateImageView sketchRedoImage;
    public final View sketchFooterView;

    /**
     * Arguments are matched to fields by name, not by declaration order. Here contentLayout comes
     * before firstStateImage, although the fields are declared the other way round, so callers
     * must follow this parameter list.
     */
    protected SketchBinding(Object _bindingComponent, View _root, int _localFieldCount,AppCompatImageView backImage, View backgroundView, AppCompatImageView closeImage, ConstraintLayout toolbarLayout, StateImageView sketchToolbarImage, ConstraintLayout contentLayout, StateImageView firstStateImage, StateImageView secondStateImage, StateImageView thirdStateImage, AppCompatImageView fifthImage,FrameLayout frameContainer, RelativeLayout relativeContainer, AppCompatEditText inputText, View dividerView,MotionLayout motionLayout, ShapeableImageView firstAvatar, LinearLayout firstLinear, ShapeableImageView secondAvatar, LinearLayout secondLinear, ShapeableImageView thirdAvatar, LinearLayout thirdLinear, ShapeableImageView fourthAvatar, LinearLayout fourthLinear, StateImageView firstActionImage, ConstraintLayout actionLayout, StateImageView secondActionImage, StateImageView thirdActionImage, ConstraintLayout bottomLayout, StateImageView bottomFirstImage, StateImageView bottomSecondImage, StateImageView bottomThirdImage, AppCompatImageView bottomIcon, View bottomDivider, SketchView sketchView, StateTextView sketchTitle, StateImageView sketchUndoImage, AppCompatTextView sketchHintText, StateImageView sketchRedoImage, View sketchFooterView) {
        // The base class receives the binding component, root and observable slot count before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImage = backImage;
        this.backgroundView = backgroundView;
        this.closeImage = closeImage;
        this.toolbarLayout = toolbarLayout;
        this.sketchToolbarImage = sketchToolbarImage;
        this.firstStateImage = firstStateImage;
        this.contentLayout = contentLayout;
        this.secondStateImage = secondStateImage;
        this.thirdStateImage = thirdStateImage;
        this.fifthImage = fifthImage;
        this.frameContainer = frameContainer;
        this.relativeContainer = relativeContainer;
        this.inputText = inputText;
        this.dividerView = dividerView;
        this.motionLayout = motionLayout;
        this.firstAvatar = firstAvatar;
        this.firstLinear = firstLinear;
        this.secondAvatar = secondAvatar;
        this.secondLinear = secondLinear;
        this.thirdAvatar = thirdAvatar;
        this.thirdLinear = thirdLinear;
        this.fourthAvatar = fourthAvatar;
        this.fourthLinear = fourthLinear;
        this.firstActionImage = firstActionImage;
        this.actionLayout = actionLayout;
        this.secondActionImage = secondActionImage;
        this.thirdActionImage = thirdActionImage;
        this.bottomLayout = bottomLayout;
        this.bottomFirstImage = bottomFirstImage;
        this.bottomSecondImage = bottomSecondImage;
        this.bottomThirdImage = bottomThirdImage;
        this.bottomIcon = bottomIcon;
        this.bottomDivider = bottomDivider;
        this.sketchView = sketchView;
        this.sketchTitle = sketchTitle;
        this.sketchUndoImage = sketchUndoImage;
        this.sketchHintText = sketchHintText;
        this.sketchRedoImage = sketchRedoImage;
        this.sketchFooterView = sketchFooterView;
    }


}
