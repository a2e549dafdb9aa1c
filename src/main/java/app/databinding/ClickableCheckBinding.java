/*
 * Holds references to a check box and three text views, plus a protected click-listener slot that
 * only subclasses can reach, since no accessor is declared here.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableCheckBinding extends ViewDataBinding {
    protected View.OnClickListener mClickListener;
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    /**
     * The parameter order is label1, checkBox, label2, label3; swapping two labels still compiles
     * because they share a type, but the fields would then point at the wrong views.
     */
    protected ClickableCheckBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label1,
        androidx.appcompat.widget.AppCompatCheckBox checkBox,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.appcompat.widget.AppCompatTextView label3) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.checkBox = checkBox;
        this.label2 = label2;
        this.label3 = label3;
    }
}
