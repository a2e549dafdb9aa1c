/*
 * Binds an icon and a label text to a Boolean enabled variable set through setEnabled. Because the
 * variable is a boxed Boolean, null is a third possible value, and no getter exposes it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleItemBinding4 extends ViewDataBinding {
    public final AppCompatImageView iconImage;

    public final AppCompatTextView labelText;

    protected Boolean mEnabled;

    protected ToggleItemBinding4(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconImage, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public abstract void setEnabled(Boolean enabled);
}
