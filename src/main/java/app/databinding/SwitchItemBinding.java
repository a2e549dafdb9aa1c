/*
 * Binds a labelled container to an ObservableBoolean enabled flag, set through the abstract
 * setObservableEnabled.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public abstract class SwitchItemBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * An ObservableBoolean can be flipped after it is set without the setter being called again;
     * the setter's annotation allows null.
     */
    @Bindable
    protected ObservableBoolean mObservableEnabled;

    /**
     * Stores the container and label as passed.
     */
    protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                ConstraintLayout container, AppCompatTextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.labelText = labelText;
    }

    public abstract void setObservableEnabled(@Nullable ObservableBoolean observableEnabled);
}
