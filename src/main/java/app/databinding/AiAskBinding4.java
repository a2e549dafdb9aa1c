/*
 * Holds direct references to three views of one layout (a sketch view, a head layout and a web
 * view) so callers reach them without view lookups; subclasses supply all three through the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AiAskBinding4 extends ViewDataBinding {
    public final com.dalbevel.ui.play.base.aiask.AIAskSketch askSketch;
    public final com.zenvaro.widget.StateConstraintLayout headLayout;
    public final com.zenvaro.webview.JDWebView webView;
    protected AiAskBinding4(Object _bindingComponent, View _root,
        int _localFieldCount, com.dalbevel.ui.play.base.aiask.AIAskSketch askSketch,
        com.zenvaro.widget.StateConstraintLayout layout,
        com.zenvaro.webview.JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.askSketch = askSketch;
        // The constructor's parameter named layout is the one stored as headLayout.
        this.headLayout = layout;
        this.webView = webView;
    }
}
