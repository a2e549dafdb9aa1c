/*
 * Holds four text views and declares one click-listener variable; the setter is abstract, so each
 * subclass decides how the listener reaches the views, with mClickListener as the shared slot.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ClickableTextBinding extends ViewDataBinding {
    protected View.OnClickListener mClickListener;
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final androidx.appcompat.widget.AppCompatTextView label3;
    public final androidx.appcompat.widget.AppCompatTextView label4;
    /**
     * All four parameters share one type, so label1 to label4 must be passed in this order, or
     * views land in the wrong fields.
     */
    protected ClickableTextBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label1,
        androidx.appcompat.widget.AppCompatTextView label2,
        androidx.appcompat.widget.AppCompatTextView label3,
        androidx.appcompat.widget.AppCompatTextView label4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }
    public abstract void setClickListener(android.view.View.OnClickListener ClickListener);

}
