/*
 * Abstract binding base that stores one JDWebView and its ConstraintLayout for a subclass to
 * supply, with no variables.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;

public abstract class WebViewBinding10 extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final JDWebView keyPointWebView;

  protected WebViewBinding10(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull JDWebView webView, @NonNull ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    // The webView argument is kept as keyPointWebView.
    this.keyPointWebView = webView;
    this.rootLayout = rootLayout;
  }
}
