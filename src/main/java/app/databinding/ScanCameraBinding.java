/*
 * Holds eleven views of a camera scan layout, among them a CropImageView, a ScanLineView, two
 * CircleBarView instances and several image, text and linear layouts, with no bindable variables;
 * the constructor only stores them.
 */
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

public abstract class ScanCameraBinding extends ViewDataBinding {
    @NonNull
    public final CircleBarView aiProgressView;
    @NonNull
    public final CircleBarView aiLayout;
    @NonNull
    public final AppCompatImageView confirmImg;
    @NonNull
    public final AppCompatTextView confirmTv;
    @NonNull
    public final CropImageView cropImageView;
    @NonNull
    public final AppCompatTextView errorTv;
    @NonNull
    public final LinearLayout retakeLl;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout rotateLl;
    @NonNull
    public final ScanLineView scanView;
    @NonNull
    public final AppCompatImageView takeCloseImg;

    /**
     * Fields are filled by position, not by parameter name: circleBar goes to aiProgressView,
     * secondCircleBar to aiLayout, backImage to confirmImg, hintText to confirmTv, tipText to
     * errorTv, svRoot to retakeLl and bottomLayout to rotateLl. Both CircleBarView arguments share
     * a type, so swapping them would compile but exchange the two fields.
     */
    protected ScanCameraBinding(Object _bindingComponent, View _root, int _localFieldCount, CircleBarView circleBar, CircleBarView secondCircleBar, AppCompatImageView backImage, AppCompatTextView hintText, CropImageView ucrop, AppCompatTextView tipText, LinearLayout svRoot, ConstraintLayout root, LinearLayout bottomLayout, ScanLineView scanLine, AppCompatImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiProgressView = circleBar;
        this.aiLayout = secondCircleBar;
        this.confirmImg = backImage;
        this.confirmTv = hintText;
        this.cropImageView = ucrop;
        this.errorTv = tipText;
        this.retakeLl = svRoot;
        this.root = root;
        this.rotateLl = bottomLayout;
        this.scanView = scanLine;
        this.takeCloseImg = iconImage;
    }
}
