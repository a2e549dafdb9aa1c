/*
 * Keeps final references to a ConstraintLayout container and its title text view, set once by the
 * constructor after the superclass has recorded the root; no binding variables are declared, so
 * callers set content on the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ContainerTextBinding extends ViewDataBinding {

    protected ContainerTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout container, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
    }

    public final ConstraintLayout container;

    public final AppCompatTextView titleText;
}
