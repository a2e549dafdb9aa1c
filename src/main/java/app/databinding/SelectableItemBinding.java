/*
 * Binds a selectable row, a root ConstraintLayout holding an icon image, to a Boolean selected
 * variable. The boxed Boolean lets setSelected receive null as well as true or false, and no
 * getter is declared.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class SelectableItemBinding extends ViewDataBinding {
    public final AppCompatImageView iconImage;

    public final ConstraintLayout rootLayout;

    protected Boolean mSelected;

    protected SelectableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconImage, ConstraintLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
    }

    public abstract void setSelected(Boolean selected);
}
