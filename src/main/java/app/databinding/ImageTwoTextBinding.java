/*
 * Holds an icon and two text views, a title and a subtitle, for a row with no bound data.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ImageTwoTextBinding extends ViewDataBinding {
    public final AppCompatImageView iconImage;

    public final TextView titleText;

    public final TextView subtitleText;

    protected ImageTwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatImageView ivIcon, TextView tvName, TextView tvSubName) {
        super(_bindingComponent, _root, _localFieldCount);
        // Parameters are mapped by position: ivIcon becomes iconImage, tvName becomes titleText
        // and tvSubName becomes subtitleText.
        this.iconImage = ivIcon;
        this.titleText = tvName;
        this.subtitleText = tvSubName;
    }
}
