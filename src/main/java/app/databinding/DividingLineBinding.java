/*
 * Binds a layout with no views or variables of its own, item_apple_info_dividing_line, and offers
 * static helpers that create the binding by inflating that layout from a LayoutInflater.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class DividingLineBinding extends ViewDataBinding {

    protected DividingLineBinding(Object bindingComponent, View view,
                                  int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    public static DividingLineBinding inflate(LayoutInflater inflater,
                                           ViewGroup parent,
                                           boolean attachToParent) {
        // Uses whatever default DataBindingComponent DataBindingUtil currently holds.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DividingLineBinding inflateWithComponent(
            LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent,
            Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding the data binding library
        // creates for it; the cast holds as long as that binding extends this class. With
        // attachToParent false, parent only supplies layout params.
        return (DividingLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_apple_info_dividing_line,
                parent, attachToParent, bindingComponent);
    }
}
