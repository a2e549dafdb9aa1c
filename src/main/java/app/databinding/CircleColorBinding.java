/*
 * Keeps final references to the views of a two-circle colour swatch: two CircleColorView circles,
 * an ImageView and a plain View, all fixed at construction. It also declares one Boolean selected
 * variable whose setter is abstract.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.CircleColorView;

public abstract class CircleColorBinding extends ViewDataBinding {

    protected CircleColorBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CircleColorView circleViewFirst, ImageView imageView, CircleColorView circleViewSecond,
            View view) {
        super(_bindingComponent, _root, _localFieldCount);
        this.circleViewFirst = circleViewFirst;
        this.imageView = imageView;
        this.circleViewSecond = circleViewSecond;
        this.view = view;
    }

    public abstract void setSelected(Boolean selected);

    public final CircleColorView circleViewFirst;

    public final ImageView imageView;

    public final CircleColorView circleViewSecond;

    public final View view;

    /**
     * Backing field for selected. It starts null, and no getter is declared, so only subclasses or
     * code in the same package can read it.
     */
    protected Boolean selected;
}
