/*
 * Holds the views of an input dialog: left and right text views, an AppCompatEditText and a
 * divider View. With no layout variables, callers work with the views directly, for example by
 * reading input.getText().
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class InputDialogBinding extends ViewDataBinding {
    public final AppCompatTextView leftText;

    public final AppCompatTextView rightText;

    public final AppCompatEditText input;

    public final View divider;

    protected InputDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView leftText, AppCompatTextView rightText, AppCompatEditText input,
            View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
        this.input = input;
        this.divider = divider;
    }
}
