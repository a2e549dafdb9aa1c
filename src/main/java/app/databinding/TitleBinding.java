/*
 * Holds one reference, the title text view, taken from the constructor; it has no model, so the
 * caller sets the text directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView titleText;

    protected TitleBinding(Object object, View view, int i, AppCompatTextView appCompatTextView) {
        super(object, view, i);

        this.titleText = appCompatTextView;
    }
}
