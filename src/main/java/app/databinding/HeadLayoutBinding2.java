/*
 * Holds five views of a header: a StateHeadLayout, an icon image and three text views. It extends
 * ViewDataBinding and declares no model variable, so callers set content directly through the
 * public fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public abstract class HeadLayoutBinding2 extends ViewDataBinding {

    public final StateHeadLayout headerLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView actionText;

    /**
     * The three AppCompatTextView parameters share a type. Passing titleText, subtitleText and
     * actionText out of order still compiles but binds the wrong views.
     */
    protected HeadLayoutBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 StateHeadLayout headerLayout, AppCompatImageView iconImage, AppCompatTextView titleText,
                                 AppCompatTextView subtitleText, AppCompatTextView actionText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerLayout = headerLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }
}
