/*
 * Keeps final references to an avatar ShapeableImageView and a left and a right
 * AppCompatImageView. The constructor assigns them once, after handing the binding component, root
 * and slot count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class AvatarBinding extends ViewDataBinding {
    public final ShapeableImageView avatarImage;
    public final AppCompatImageView leftIcon;
    public final AppCompatImageView rightIcon;

    protected AvatarBinding(Object _bindingComponent, View _root, int _localFieldCount,ShapeableImageView avatarImage, AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
    }


}
