/*
 * Abstract base binding that exposes one state head layout as a public final field and passes the
 * binding component, root and local field count on to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public abstract class HeadLayoutBinding extends ViewDataBinding {

    @NonNull
    public final StateHeadLayout headLayout;

    protected HeadLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, StateHeadLayout headLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
    }
}
