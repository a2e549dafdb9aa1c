/*
 * Holds four views of a tab header, a title text, an icon image, a MagicIndicator and a tag text,
 * and declares no bindable variables.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class TabIndicatorBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final MagicIndicator tabIndicator;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView tvTag;

    /**
     * titleText and tvTag are both TextView, so their positions, first and last, must not be
     * swapped.
     */
    protected TabIndicatorBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, ImageView iconImage, MagicIndicator tabIndicator, TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.tabIndicator = tabIndicator;
        this.tvTag = tvTag;
    }
}
