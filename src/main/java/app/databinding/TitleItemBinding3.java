/*
 * Holds a title row's icon image and its title and subtitle text views as public final fields. It
 * declares no layout variables, so callers fill the views directly, for example with setText and
 * setImageResource.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleItemBinding3 extends ViewDataBinding {
    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    protected TitleItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconImage, AppCompatTextView titleText,
            AppCompatTextView subtitleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }
}
