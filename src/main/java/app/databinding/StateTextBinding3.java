/*
 * Abstract binding that holds six views of one layout, among them a StateTextView and a
 * StateImageView, plus a protected click listener field.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

public abstract class StateTextBinding3 extends ViewDataBinding {


    public final StateTextView textView;


    public final View divider;


    public final AppCompatTextView leftText;


    public final AppCompatTextView rightText;


    public final AppCompatImageView icon;


    public final StateImageView imageView;

    /**
     * Unlike the other listener-holding bindings in this package, this class declares no setter or
     * getter for the listener, so only a subclass or code in this package can assign or read it.
     */
    protected View.OnClickListener clickListener;

    protected StateTextBinding3(Object _bindingComponent, View _root,
        int _localFieldCount, StateTextView textView
        , View divider
        , AppCompatTextView leftText
        , AppCompatTextView rightText
        , AppCompatImageView icon
        , StateImageView imageView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textView = textView;
        this.divider = divider;
        this.leftText = leftText;
        this.rightText = rightText;
        this.icon = icon;
        this.imageView = imageView;
    }

}
