/*
 * Holds final references to the views of a title row: title, subtitle and hint texts, an icon
 * image, and an action offered as both a StateTextView and a StateImageView. The constructor
 * assigns them once, after passing the binding component, root and slot count up to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

public abstract class ItemTitleBinding extends ViewDataBinding {
    public final AppCompatTextView titleText;
    public final StateTextView actionText;
    public final StateImageView actionImage;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView hintText;
    public final AppCompatImageView iconImage;

    /**
     * Each argument is assigned to the field of the same name, so callers must follow this
     * parameter order. The order differs from a plain title-then-subtitle reading.
     */
    protected ItemTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,AppCompatTextView titleText, StateTextView actionText, StateImageView actionImage, AppCompatTextView subtitleText, AppCompatTextView hintText, AppCompatImageView iconImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.actionText = actionText;
        this.actionImage = actionImage;
        this.subtitleText = subtitleText;
        this.hintText = hintText;
        this.iconImage = iconImage;
    }


}
