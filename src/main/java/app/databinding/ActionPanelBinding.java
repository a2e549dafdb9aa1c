/*
 * Holds the views of a panel with top and bottom divider views and a close image, together with a
 * click listener variable. Callers reach the views through public final fields and pass the
 * listener in through setClickListener, which concrete subclasses must implement.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ActionPanelBinding extends ViewDataBinding {
    public final View topDivider;

    public final View bottomDivider;

    public final AppCompatImageView closeImage;

    protected View.OnClickListener mClickListener;

    protected ActionPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View topDivider, View bottomDivider, AppCompatImageView closeImage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.closeImage = closeImage;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
