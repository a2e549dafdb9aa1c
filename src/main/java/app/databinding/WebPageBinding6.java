/*
 * Holds a state-aware container and the web view inside it, assigned by constructor position. It
 * has no model, so loading pages and switching container states are left to the caller.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class WebPageBinding6 extends ViewDataBinding {

    @NonNull
    public final StateConstraintLayout panelLayout;

    @NonNull
    public final JDWebView webView;

    protected WebPageBinding6(Object object, View view, int i, StateConstraintLayout stateConstraintLayout, JDWebView jDWebView) {
        super(object, view, i);

        this.panelLayout = stateConstraintLayout;
        this.webView = jDWebView;
    }
}
