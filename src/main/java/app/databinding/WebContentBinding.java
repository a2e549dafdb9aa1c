/*
 * Holds a view stub proxy, a state layout and a JDWebView of one layout as public final fields set
 * by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class WebContentBinding extends ViewDataBinding {
    /**
     * A ViewStubProxy wraps a ViewStub, so the stub's layout can be inflated later and its binding
     * reached through the proxy.
     */
    public final ViewStubProxy viewStubProxy;
    public final StateConstraintLayout stateLayout;
    public final JDWebView webView;

    protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ViewStubProxy viewStubProxy
            , StateConstraintLayout stateLayout
            , JDWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewStubProxy = viewStubProxy;
        this.stateLayout = stateLayout;
        this.webView = webView;
    }

}
