/*
 * Binding base for a web screen with a header, a view stub and a web view, plus a Boolean flag
 * variable that is set through an abstract setter and held in mFlag.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WebFlagBinding extends ViewDataBinding {
    protected Boolean mFlag;
    public final com.zenvaro.widget.StateHeadLayout headLayout;
    /**
     * The stub's layout is inflated only when requested through the proxy.
     */
    public final androidx.databinding.ViewStubProxy viewStub;
    public final com.zenvaro.webview.JDWebView webView;
    protected WebFlagBinding(Object _bindingComponent, View _root,
        int _localFieldCount, com.zenvaro.widget.StateHeadLayout headLayout,
        androidx.databinding.ViewStubProxy viewStub,
        com.zenvaro.webview.JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.viewStub = viewStub;
        this.webView = webView;
    }
    public abstract void setFlag(Boolean Flag);

}
