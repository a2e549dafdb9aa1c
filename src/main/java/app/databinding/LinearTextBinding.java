/*
 * Holds four views as final fields set once by the constructor after the superclass stores the
 * root: left and right texts, a LinearLayout and a bottom text. No binding variables are declared,
 * so the texts are filled directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class LinearTextBinding extends ViewDataBinding {

    protected LinearTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatTextView leftText, AppCompatTextView rightText, LinearLayout layout,
            AppCompatTextView bottomText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.leftText = leftText;
        this.rightText = rightText;
        this.layout = layout;
        this.bottomText = bottomText;
    }

    public final AppCompatTextView leftText;

    public final AppCompatTextView rightText;

    public final LinearLayout layout;

    public final AppCompatTextView bottomText;
}
