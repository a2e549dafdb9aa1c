/*
 * Holds final references to the fifteen views of a camera screen: a RoundedCameraView preview, a
 * mask view, top, center and bottom ConstraintLayouts, two divider views, icons and text views. It
 * extends ViewDataBinding and declares no model variable and no setter. A subclass supplies the
 * views through the constructor, and callers only read the public fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.ui.camera.RoundedCameraView;

public abstract class CameraBinding extends ViewDataBinding {

    public final AppCompatImageView backIcon;

    public final RoundedCameraView cameraView;

    /**
     * Typed as plain View, so only the base View API is reachable through this field without a
     * cast.
     */
    public final View maskView;

    public final ConstraintLayout topLayout;

    public final AppCompatImageView flashIcon;

    public final ConstraintLayout bottomLayout;

    public final AppCompatTextView hintText;

    public final AppCompatTextView titleText;

    public final AppCompatTextView tipText;

    public final AppCompatTextView countText;

    public final View topDivider;

    public final View bottomDivider;

    public final ConstraintLayout centerLayout;

    public final AppCompatImageView shutterIcon;

    public final AppCompatImageView albumIcon;

    /**
     * The first three arguments go to ViewDataBinding. The rest map one-to-one onto the same-named
     * fields. Several parameters share a type (four AppCompatImageView, four AppCompatTextView,
     * three ConstraintLayout, three plain View), so a swapped argument still compiles and binds
     * the wrong widget.
     */
    protected CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
                            AppCompatImageView backIcon, RoundedCameraView cameraView, View maskView,
                            ConstraintLayout topLayout, AppCompatImageView flashIcon, ConstraintLayout bottomLayout,
                            AppCompatTextView hintText, AppCompatTextView titleText, AppCompatTextView tipText,
                            AppCompatTextView countText, View topDivider, View bottomDivider, ConstraintLayout centerLayout,
                            AppCompatImageView shutterIcon, AppCompatImageView albumIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.cameraView = cameraView;
        this.maskView = maskView;
        this.topLayout = topLayout;
        this.flashIcon = flashIcon;
        this.bottomLayout = bottomLayout;
        this.hintText = hintText;
        this.titleText = titleText;
        this.tipText = tipText;
        this.countText = countText;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.centerLayout = centerLayout;
        this.shutterIcon = shutterIcon;
        this.albumIcon = albumIcon;
    }
}
