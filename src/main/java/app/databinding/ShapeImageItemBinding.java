/*
 * Holds a ShapeableImageView, top and bottom texts and an arrow icon, plus one Boolean checked
 * variable whose setter is abstract.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageItemBinding extends ViewDataBinding {

    protected ShapeImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ShapeableImageView shapeImage, AppCompatTextView textTop, AppCompatTextView textBottom,
            AppCompatImageView arrowIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.shapeImage = shapeImage;
        this.textTop = textTop;
        this.textBottom = textBottom;
        this.arrowIcon = arrowIcon;
    }

    /**
     * A boxed Boolean, so null is a third state besides true and false; the concrete setter
     * decides how null affects the views.
     */
    public abstract void setChecked(Boolean checked);

    public final ShapeableImageView shapeImage;

    public final AppCompatTextView textTop;

    public final AppCompatTextView textBottom;

    public final AppCompatImageView arrowIcon;

    protected Boolean checked;
}
