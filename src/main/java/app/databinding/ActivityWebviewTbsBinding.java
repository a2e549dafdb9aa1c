package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.dalbevel.widget.webview.TbsWebView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of R.layout.activity_webview_tbs (TbsWebViewActivity): the state layout, the stub of the
 * office view and the X5 web view.
 */
public abstract class ActivityWebviewTbsBinding extends ViewDataBinding {
    public final ViewStubProxy viewStub;
    public final StateConstraintLayout stateLayout;
    public final TbsWebView webView;

    protected ActivityWebviewTbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ViewStubProxy viewStub, StateConstraintLayout stateLayout, TbsWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.viewStub = viewStub;
        this.stateLayout = stateLayout;
        this.webView = webView;
    }
}
