/*
 * Holds a root ConstraintLayout and a JDWebView, with no model variable, so callers load content
 * straight through the webView field.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;

public abstract class WebViewBinding7 extends ViewDataBinding {

    public final ConstraintLayout rootLayout;

    public final JDWebView webView;

    /**
     * Both views are stored after the base arguments are handed to ViewDataBinding.
     */
    protected WebViewBinding7(Object _bindingComponent, View _root, int _localFieldCount,
                              ConstraintLayout rootLayout, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.webView = webView;
    }
}
