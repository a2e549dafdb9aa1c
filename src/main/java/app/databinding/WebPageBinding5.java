/*
 * Holds a JDWebView and the StateConstraintLayout around it, with no bound variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class WebPageBinding5 extends ViewDataBinding {

    public final StateConstraintLayout stateLayout;
    public final JDWebView webView;

    protected WebPageBinding5(Object bindingComponent, View view,
                             int localFieldCount,
                             StateConstraintLayout stateLayout,
                             JDWebView webView) {
        // Each view argument is stored in the field of the same name.
        super(bindingComponent, view, localFieldCount);
        this.stateLayout = stateLayout;
        this.webView = webView;
    }
}
