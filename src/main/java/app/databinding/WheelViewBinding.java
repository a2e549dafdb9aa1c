/*
 * Holds references to two labels, a WheelView, a state layout and a plain TextView from one
 * layout, and declares no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WheelViewBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView label1;
    public final androidx.appcompat.widget.AppCompatTextView label2;
    public final com.zenvaro.widget.WheelView wheelView;
    public final com.zenvaro.widget.StateConstraintLayout layout;
    public final android.widget.TextView textView;
    /**
     * label1 and label2 share a type, so their order must be kept; textView is a plain TextView,
     * not an AppCompat one.
     */
    protected WheelViewBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatTextView label1,
        androidx.appcompat.widget.AppCompatTextView label2,
        com.zenvaro.widget.WheelView wheelView,
        com.zenvaro.widget.StateConstraintLayout layout,
        android.widget.TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.label1 = label1;
        this.label2 = label2;
        this.wheelView = wheelView;
        this.layout = layout;
        this.textView = textView;
    }
}
