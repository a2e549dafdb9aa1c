/*
 * Holds four views of a web page layout, a JDWebView, a StatusBarView, a StateConstraintLayout and
 * a ViewStubProxy, with no bindable variables; the constructor only stores them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public abstract class WebViewBinding6 extends ViewDataBinding {
    /**
     * Wraps a ViewStub; the inflated view exists only after the stub has been inflated.
     */
    @NonNull
    public final ViewStubProxy holder;
    @NonNull
    public final StateConstraintLayout stateLayout;
    @NonNull
    public final StatusBarView statusBar;
    @NonNull
    public final JDWebView webView;

    protected WebViewBinding6(Object _bindingComponent, View _root, int _localFieldCount, ViewStubProxy holder, StateConstraintLayout stateLayout, StatusBarView statusBar, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.holder = holder;
        this.stateLayout = stateLayout;
        this.statusBar = statusBar;
        this.webView = webView;
    }
}
