/*
 * Holds a FrameLayout, a root ConstraintLayout and a TextView for a container layout, with no
 * model variables.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FrameContainerBinding extends ViewDataBinding {

    public final FrameLayout frameLayout;

    public final ConstraintLayout rootLayout;

    public final TextView textView;

    /**
     * The base arguments go to ViewDataBinding, and each view goes to the same-named final field.
     */
    protected FrameContainerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                    FrameLayout frameLayout, ConstraintLayout rootLayout, TextView textView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.rootLayout = rootLayout;
        this.textView = textView;
    }
}
