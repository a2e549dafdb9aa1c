/*
 * Holds three icons, left, center and right, and one bound click listener whose abstract setter
 * the concrete binding implements.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

public abstract class ThreeIconBarBinding extends ViewDataBinding {

    public final AppCompatImageView leftIcon;
    public final AppCompatImageView centerIcon;
    public final AppCompatImageView rightIcon;

    /**
     * A single listener is stored for all three icons; it starts null because this class never
     * writes it.
     */
    protected View.OnClickListener clickListener;

    protected ThreeIconBarBinding(Object bindingComponent, View view,
                                  int localFieldCount,
                                  AppCompatImageView leftIcon,
                                  AppCompatImageView centerIcon,
                                  AppCompatImageView rightIcon) {
        // Icons are stored in argument order: left, center, right.
        super(bindingComponent, view, localFieldCount);
        this.leftIcon = leftIcon;
        this.centerIcon = centerIcon;
        this.rightIcon = rightIcon;
    }

    public abstract void setClickListener(View.OnClickListener clickListener);
}
