/*
 * Binds a label row, an icon image and a name text inside a LinearLayout root, to a Label set
 * through setLabel. The mLabel field is protected and has no getter, so outside code must keep its
 * own reference to the label.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.Label;

public abstract class LabelItemBinding3 extends ViewDataBinding {
    public final AppCompatImageView iconImage;

    public final LinearLayout rootLayout;

    public final AppCompatTextView nameText;

    protected Label mLabel;

    protected LabelItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView iconImage, LinearLayout rootLayout, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.rootLayout = rootLayout;
        this.nameText = nameText;
    }

    public abstract void setLabel(Label label);
}
