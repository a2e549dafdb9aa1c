/*
 * Holds typed references to the views of a clickable list row: an icon, a title, a text button and
 * an arrow. Callers reach these views without findViewById. The constructor only stores the views
 * it is handed. The base binding class keeps the root view and the observation bookkeeping sized
 * by the local field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class ClickableItemBinding extends ViewDataBinding {
    public final AppCompatImageView arrowIcon;

    public final StateTextView textButton;

    public final LinearLayout itemLayout;

    public final ConstraintLayout rootLayout;

    public final AppCompatImageView iconImage;

    public final AppCompatTextView titleText;

    /**
     * Click handler slot for the layout's expressions. This class declares no setter or getter for
     * it, so it stays null unless a subclass assigns it.
     */
    protected View.OnClickListener mClickListener;

    protected ClickableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                   AppCompatImageView arrowIcon, StateTextView textButton,
                                   LinearLayout itemLayout, ConstraintLayout rootLayout,
                                   AppCompatImageView iconImage, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.arrowIcon = arrowIcon;
        this.textButton = textButton;
        this.itemLayout = itemLayout;
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
    }
}
