/*
 * Wraps a layout whose only bound view is one AppCompatImageView, exposed as a final field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageViewBinding extends ViewDataBinding {

    public final AppCompatImageView imageView;

    /**
     * The image view is stored after the three base arguments are handed to ViewDataBinding.
     */
    protected ImageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               AppCompatImageView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
    }
}
