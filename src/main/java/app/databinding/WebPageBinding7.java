/*
 * Holds a web page screen's StateConstraintLayout and JDWebView as public final fields. It has no
 * layout variables, so callers load content through webView themselves.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class WebPageBinding7 extends ViewDataBinding {
    public final StateConstraintLayout stateLayout;

    public final JDWebView webView;

    protected WebPageBinding7(Object _bindingComponent, View _root, int _localFieldCount,
            StateConstraintLayout stateLayout, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.stateLayout = stateLayout;
        this.webView = webView;
    }
}
