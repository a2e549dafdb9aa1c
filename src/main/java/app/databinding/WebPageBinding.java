/*
 * Holds a layout's StateConstraintLayout and JDWebView as public final fields, assigned once in
 * the constructor after the binding component, root and local field count go to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class WebPageBinding extends ViewDataBinding {

    public final StateConstraintLayout stateLayout;
    public final JDWebView webView;

    protected WebPageBinding(Object _bindingComponent, View _root, int _localFieldCount
            , StateConstraintLayout stateLayout
            , JDWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateLayout = stateLayout;
        this.webView = webView;
    }
}
