/*
 * Passes the binding component, root view and observed field count straight to ViewDataBinding and
 * adds nothing.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BindingBase2 extends ViewDataBinding  {

        protected BindingBase2(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
