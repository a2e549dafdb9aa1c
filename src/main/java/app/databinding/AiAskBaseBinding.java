/*
 * Gives code typed access to the views of one layout through public final fields filled once by
 * the constructor: a voice control, header, footer and content views, a shimmer placeholder, a
 * state layout, a view stub and a web view. It declares no variables or binding logic; subclasses
 * supply those.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;

import io.supercharge.shimmerlayout.ShimmerLayout;

public abstract class AiAskBaseBinding extends ViewDataBinding {

    public final AIAskVoice aiAskVoice;
    public final View contentView;
    public final ShimmerLayout shimmerLayout;
    public final StateConstraintLayout stateLayout;
    public final ViewStubProxy viewStubProxy;
    public final JDWebView webView;
    public final View headerView;
    public final View footerView;

    /**
     * Arguments are positional, and their order differs from the field declarations, with
     * headerView and footerView before contentView, so a subclass must pass them in exactly this
     * order.
     */
    protected AiAskBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
            , AIAskVoice aiAskVoice
            , View headerView
            , View footerView
            , View contentView
            , ShimmerLayout shimmerLayout
            , StateConstraintLayout stateLayout
            , ViewStubProxy viewStubProxy
            , JDWebView webView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.aiAskVoice = aiAskVoice;
        this.headerView = headerView;
        this.footerView = footerView;
        this.contentView = contentView;
        this.shimmerLayout = shimmerLayout;
        this.stateLayout = stateLayout;
        this.viewStubProxy = viewStubProxy;
        this.webView = webView;
    }
}
