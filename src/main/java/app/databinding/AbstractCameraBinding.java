/*
 * Holds final references to the views of a camera screen layout. These are a CameraView, three
 * plain views, four image views, three text views and the root ConstraintLayout. Nothing is bound
 * here: the protected constructor only stores the views it is given.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.otaliastudios.cameraview.CameraView;

public abstract class AbstractCameraBinding extends ViewDataBinding {

    public final AppCompatImageView takeCloseImg;

    public final CameraView cameraView;

    public final View portraitCropView;

    public final AppCompatImageView takePhotoImg;

    public final AppCompatImageView flashLightImg;

    public final AppCompatTextView nameText;

    public final View landCropView;

    public final View rotateView;

    public final AppCompatTextView statusText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView albumImg;

    public final ConstraintLayout constraintLayout;


    /**
     * Views are stored by position under names that differ from the parameter names. The mapping
     * is actionImage to takeCloseImg, divider to portraitCropView, itemImage to takePhotoImg,
     * shadowImage to flashLightImg, spaceLeft to landCropView, spaceRight to rotateView,
     * checkImage to albumImg and rootLayout to constraintLayout. Callers must follow parameter
     * order.
     */
    protected AbstractCameraBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView actionImage

            , AppCompatTextView subtitleText

            , CameraView cameraView

            , View divider

            , AppCompatImageView itemImage

            , AppCompatTextView nameText

            , View spaceLeft

            , View spaceRight

            , ConstraintLayout rootLayout

            , AppCompatImageView shadowImage

            , AppCompatImageView checkImage

            , AppCompatTextView statusText

    ) {
        super(bindingComponent, root, localFieldCount);
        this.takeCloseImg = actionImage;

        this.cameraView = cameraView;

        this.portraitCropView = divider;

        this.takePhotoImg = itemImage;

        this.flashLightImg = shadowImage;

        this.nameText = nameText;

        this.landCropView = spaceLeft;

        this.rotateView = spaceRight;

        this.statusText = statusText;

        this.subtitleText = subtitleText;

        this.albumImg = checkImage;

        this.constraintLayout = rootLayout;
    }

}
