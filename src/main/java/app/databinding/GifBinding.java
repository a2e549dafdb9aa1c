/*
 * Holds the views of a screen that shows an animated GIF above a message, laid out in a
 * ConstraintLayout split by a guideline. The guideline is an invisible positioning aid, so only
 * the GIF view and the message text carry content. No data variables are declared, so callers set
 * content on the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import pl.droidsonroids.gif.GifImageView;

public abstract class GifBinding extends ViewDataBinding {
    public final Guideline guideline;

    public final GifImageView gifImage;

    public final AppCompatTextView messageText;

    public final ConstraintLayout rootLayout;

    protected GifBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Guideline guideline, GifImageView gifImage, AppCompatTextView messageText,
            ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.guideline = guideline;
        this.gifImage = gifImage;
        this.messageText = messageText;
        this.rootLayout = rootLayout;
    }
}
