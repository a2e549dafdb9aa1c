/*
 * Holds an avatar, two text views and a badge image, plus a boxed selected flag. No setter is
 * declared for the flag.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeableBadgeBinding extends ViewDataBinding {

    public final ShapeableImageView avatarImage;

    public final AppCompatTextView nameText;

    public final AppCompatTextView subText;

    public final AppCompatImageView badgeImage;

    /**
     * Null, true or false. Being protected, it can be assigned only from a subclass or from code
     * in this package.
     */
    protected Boolean selected;

    /**
     * nameText and subText share a type; the order of the arguments decides which is which.
     */
    protected ShapeableBadgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    ShapeableImageView avatarImage, AppCompatTextView nameText, AppCompatTextView subText,
                                    AppCompatImageView badgeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.subText = subText;
        this.badgeImage = badgeImage;
    }
}
