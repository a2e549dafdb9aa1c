/*
 * Pairs an icon with a label and carries one Boolean enabled variable. The setter is abstract,
 * while getEnabled returns the protected field, which stays null until something assigns it.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class IconTextBinding extends ViewDataBinding {

    protected IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconView, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.labelText = labelText;
    }

    public abstract void setEnabled(Boolean enabled);
    public Boolean getEnabled() { return enabled; }

    public final AppCompatImageView iconView;

    public final AppCompatTextView labelText;

    protected Boolean enabled;
}
