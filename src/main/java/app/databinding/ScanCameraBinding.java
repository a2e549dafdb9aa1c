package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;
import com.zenvaro.widget.CircleBarView;
import com.dalbevel.ui.camera.paipai.ScanLineView;

/**
 * Base class holding the scan camera views. Subclasses look the views up and pass them in, and
 * every field is set once.
 */
public abstract class ScanCameraBinding extends ViewDataBinding {
    @NonNull
    public final CircleBarView circleBar;
    @NonNull
    public final CircleBarView secondCircleBar;
    @NonNull
    public final AppCompatImageView backImage;
    @NonNull
    public final AppCompatTextView hintText;
    @NonNull
    public final CropImageView ucrop;
    @NonNull
    public final AppCompatTextView tipText;
    @NonNull
    public final LinearLayout svRoot;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ScanLineView scanLine;
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * root is a ConstraintLayout inside the layout, separate from _root, which the parent keeps as
     * the binding's root view.
     */
    protected ScanCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleBarView circleBar, CircleBarView secondCircleBar, AppCompatImageView backImage, AppCompatTextView hintText, CropImageView ucrop, AppCompatTextView tipText, LinearLayout svRoot, ConstraintLayout root, LinearLayout bottomLayout, ScanLineView scanLine, AppCompatImageView iconImage) {
        // _localFieldCount is the number of observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.circleBar = circleBar;
        this.secondCircleBar = secondCircleBar;
        this.backImage = backImage;
        this.hintText = hintText;
        this.ucrop = ucrop;
        this.tipText = tipText;
        this.svRoot = svRoot;
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.scanLine = scanLine;
        this.iconImage = iconImage;
    }
}
