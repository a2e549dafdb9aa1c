package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.dalbevel.widget.webview.TbsWebView;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of R.layout.activity_webview_tbs_head (TbsWebViewHeadActivity): the head/state layout,
 * the stub of the office view and the X5 web view; the flag variable marks a white head.
 */
public abstract class ActivityWebviewTbsHeadBinding extends ViewDataBinding {
    protected Boolean mFlag;
    public final StateHeadLayout headLayout;
    public final ViewStubProxy viewStub;
    public final TbsWebView webView;

    protected ActivityWebviewTbsHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
            StateHeadLayout headLayout, ViewStubProxy viewStub, TbsWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.viewStub = viewStub;
        this.webView = webView;
    }

    public abstract void setFlag(Boolean flag);
}
