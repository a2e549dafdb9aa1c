/*
 * Holds two text views for a row with no bound data.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TwoTextBinding extends ViewDataBinding {
    public final AppCompatTextView secondText;

    public final AppCompatTextView firstText;

    protected TwoTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             AppCompatTextView actionText, AppCompatTextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        // Mapped by position: the actionText argument becomes secondText and nameText becomes
        // firstText.
        this.secondText = actionText;
        this.firstText = nameText;
    }
}
