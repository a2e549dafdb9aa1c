/*
 * Binds a row of a label, an icon and a divider to a nullable Boolean checked state, set through
 * the abstract setChecked.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ToggleItemBinding2 extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final AppCompatImageView iconView;

    @NonNull
    public final View divider;

    /**
     * A boxed Boolean, so null is possible besides true and false; unboxing a null value would
     * throw NullPointerException.
     */
    @Bindable
    protected Boolean mChecked;

    protected ToggleItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatTextView labelText, AppCompatImageView iconView, View divider) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
        this.iconView = iconView;
        this.divider = divider;
    }

    public abstract void setChecked(@Nullable Boolean checked);
}
