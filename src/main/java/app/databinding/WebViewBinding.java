/*
 * Holds the views of a web page screen as final fields: a JDWebView, an overlay, title, error and
 * status texts, and two TextureViews. No binding variables are declared, so callers update these
 * views directly.
 */
package app.databinding;

import android.view.TextureView;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;

public abstract class WebViewBinding extends ViewDataBinding {

    protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            View overlayView, AppCompatTextView titleText, AppCompatTextView errorText,
            TextureView firstTextureView, TextureView secondTextureView,
            AppCompatTextView statusText, JDWebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayView;
        this.titleText = titleText;
        this.errorText = errorText;
        // The constructor's firstTextureView and secondTextureView become textureView and
        // textureViewNext, so code must use these field names.
        this.textureView = firstTextureView;
        this.textureViewNext = secondTextureView;
        this.statusText = statusText;
        this.webView = webView;
    }

    public final View overlayView;

    public final AppCompatTextView titleText;

    public final AppCompatTextView errorText;

    public final TextureView textureView;

    public final TextureView textureViewNext;

    public final AppCompatTextView statusText;

    public final JDWebView webView;
}
