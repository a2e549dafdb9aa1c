/*
 * Holds fixed references to three text views and a check box from one layout; it declares no
 * bindable variables, so subclasses only work with these views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CheckBoxTextBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    /**
     * Each parameter is stored in the field of the same name, in the order label1, label2,
     * checkBox, label3.
     */
    protected CheckBoxTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label1,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.appcompat.widget.AppCompatCheckBox checkBox,
        androidx.appcompat.widget.AppCompatTextView label3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.checkBox = checkBox;
        this.label3 = label3;
    }
}
