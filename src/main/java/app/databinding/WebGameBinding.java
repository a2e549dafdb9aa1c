/*
 * Holds the views of a web game screen: a JDWebView, a WebGameHudView and a StateConstraintLayout.
 * There are no bindable variables, so callers drive the views directly.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.dalbevel.ui.play.base.webgame.WebGameHudView;

public abstract class WebGameBinding extends ViewDataBinding {

    @NonNull
    public final StateConstraintLayout rootLayout;

    @NonNull
    public final WebGameHudView hudView;

    @NonNull
    public final JDWebView webView;

    /**
     * Stores the three views as passed; they are final and stay fixed for this binding.
     */
    protected WebGameBinding(Object _bindingComponent, View _root, int _localFieldCount,
                             StateConstraintLayout rootLayout, WebGameHudView hudView, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.hudView = hudView;
        this.webView = webView;
    }
}
