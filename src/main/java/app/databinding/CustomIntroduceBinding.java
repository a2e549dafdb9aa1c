package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of the custom-course intro page (layout/activity_custom_introduce): labelView closes it.
 */
public abstract class CustomIntroduceBinding extends ViewDataBinding {
    public final View labelView;

    protected CustomIntroduceBinding(Object bindingComponent, View root, int localFieldCount, View labelView) {
        super(bindingComponent, root, localFieldCount);
        this.labelView = labelView;
    }
}
