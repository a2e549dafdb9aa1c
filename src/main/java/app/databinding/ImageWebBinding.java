/*
 * Holds references to an image view, a state layout and a web view from one layout, and declares
 * no bindable variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ImageWebBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView imageView;
    public final com.zenvaro.widget.StateConstraintLayout stateLayout;
    public final com.zenvaro.webview.JDWebView webView;
    protected ImageWebBinding(Object _bindingComponent, View _root,
        int _localFieldCount, androidx.appcompat.widget.AppCompatImageView imageView,
        com.zenvaro.widget.StateConstraintLayout layout,
        com.zenvaro.webview.JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imageView = imageView;
        // The constructor's parameter named layout becomes the stateLayout field.
        this.stateLayout = layout;
        this.webView = webView;
    }
}
