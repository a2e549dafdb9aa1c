/*
 * Holds the views of one settings row with no bound variables: an icon, title, value, subtitle and
 * action texts, and two line views. The constructor copies each argument into the final field of
 * the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;

public abstract class SettingsItemBinding extends ViewDataBinding {

    public final StateImageView iconImage;
    public final View divider;
    public final AppCompatTextView titleText;
    /**
     * A plain TextView, unlike the other texts, which are AppCompatTextView.
     */
    public final TextView valueText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView actionText;
    public final View bottomLine;

    protected SettingsItemBinding(Object bindingComponent, View view,
                                  int localFieldCount,
                                  StateImageView iconImage,
                                  View divider,
                                  AppCompatTextView titleText,
                                  TextView valueText,
                                  AppCompatTextView subtitleText,
                                  AppCompatTextView actionText,
                                  View bottomLine) {
        // localFieldCount is handed to ViewDataBinding to size its table of observed fields.
        super(bindingComponent, view, localFieldCount);
        this.iconImage = iconImage;
        this.divider = divider;
        this.titleText = titleText;
        this.valueText = valueText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
        this.bottomLine = bottomLine;
    }
}
