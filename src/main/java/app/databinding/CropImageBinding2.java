/*
 * Holds the views of an image crop screen: a CropImageView from the cropper library, a rotate
 * image, a controls LinearLayout, a bottom ConstraintLayout and a close image. It declares no
 * layout variables.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;

public abstract class CropImageBinding2 extends ViewDataBinding {
    public final CropImageView cropImageView;
    public final AppCompatImageView rotateImage;
    public final LinearLayout controlsLayout;
    public final ConstraintLayout bottomLayout;
    public final AppCompatImageView closeImage;

    /**
     * The cropView argument is stored in the cropImageView field. These parameter names drop the
     * underscore prefix but are passed to ViewDataBinding the same way.
     */
    protected CropImageBinding2(Object bindingComponent, View root, int localFieldCount,
            CropImageView cropView, AppCompatImageView rotateImage, LinearLayout controlsLayout,
            ConstraintLayout bottomLayout, AppCompatImageView closeImage) {
        super(bindingComponent, root, localFieldCount);
        this.cropImageView = cropView;
        this.rotateImage = rotateImage;
        this.controlsLayout = controlsLayout;
        this.bottomLayout = bottomLayout;
        this.closeImage = closeImage;
    }
}
