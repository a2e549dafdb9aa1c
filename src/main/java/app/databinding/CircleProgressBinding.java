/*
 * Holds final references to a CircleBarView progress ring, its percent and label texts, a divider
 * and their ConstraintLayout container, assigned once by the constructor for a subclass to supply.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.CircleBarView;

public abstract class CircleProgressBinding extends ViewDataBinding
{

    public final CircleBarView progressView;
    public final View divider;
    public final AppCompatTextView percentText;
    public final ConstraintLayout container;
    public final AppCompatTextView labelText;
    
    /**
     * percentText and labelText have the same type, so passing them in swapped order compiles but
     * puts each text in the other's field.
     */
    protected CircleProgressBinding(final Object dataBindingComponent, final View root, final int n, final CircleBarView progressView, final View divider, final AppCompatTextView percentText, final ConstraintLayout container, final AppCompatTextView labelText) {
        super(dataBindingComponent, root, n);
        this.progressView = progressView;
        this.divider = divider;
        this.percentText = percentText;
        this.container = container;
        this.labelText = labelText;
    }
}
