/*
 * Wraps a single OfficeView in a final field set once in the constructor; there are no binding
 * variables, so callers drive the view directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.OfficeView;

public abstract class OfficeBinding extends ViewDataBinding {

    protected OfficeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            OfficeView officeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.officeView = officeView;
    }

    public final OfficeView officeView;
}
