/*
 * Holds final references to a crop screen's CropImageView, the image views above and below it, the
 * bottom LinearLayout and the ConstraintLayout container, each assigned once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.canhub.cropper.CropImageView;

public abstract class CropBinding extends ViewDataBinding
{

    public final AppCompatImageView bottomImage;
    public final LinearLayout bottomLayout;
    public final CropImageView cropImageView;
    public final ConstraintLayout containerLayout;
    public final AppCompatImageView topImage;
    
    /**
     * The cropView argument fills cropImageView; topImage and bottomImage share a type, so
     * swapping those two arguments compiles but exchanges the views.
     */
    protected CropBinding(final Object dataBindingComponent, final View root, final int n, final CropImageView cropView, final AppCompatImageView topImage, final LinearLayout bottomLayout, final ConstraintLayout containerLayout, final AppCompatImageView bottomImage) {
        super(dataBindingComponent, root, n);
        this.cropImageView = cropView;
        this.topImage = topImage;
        this.bottomLayout = bottomLayout;
        this.containerLayout = containerLayout;
        this.bottomImage = bottomImage;
    }
}
