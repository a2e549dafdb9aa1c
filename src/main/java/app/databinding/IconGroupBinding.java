/*
 * Holds four image views of one layout as public final fields. They are assigned once by a
 * constructor that otherwise only forwards its first three arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class IconGroupBinding extends ViewDataBinding {
    public final AppCompatImageView aiTestButton;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView backgroundImage;
    public final AppCompatImageView fourthIcon;

    /**
     * The four image views are positional and are stored in declaration order.
     */
    protected IconGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AppCompatImageView aiTestButton
            , AppCompatImageView closeButton
            , AppCompatImageView backgroundImage
            , AppCompatImageView fourthIcon
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiTestButton = aiTestButton;
        this.closeButton = closeButton;
        this.backgroundImage = backgroundImage;
        this.fourthIcon = fourthIcon;
    }

}
