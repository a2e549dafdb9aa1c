/*
 * Holds a root StateConstraintLayout, a StatusBarView and a web view; the web view is stored in a
 * field named imageView even though its type is JDWebView.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public abstract class WebViewStatusBinding extends ViewDataBinding {
  @NonNull
  public final JDWebView imageView;

  @NonNull
  public final StateConstraintLayout rootLayout;

  @NonNull
  public final StatusBarView statusBar;

  /**
   * The web view comes last among the parameters but is assigned first. Each assignment goes by
   * name, so the order matters only at the call site.
   */
  protected WebViewStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateConstraintLayout rootLayout, StatusBarView statusBar, JDWebView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.rootLayout = rootLayout;
    this.statusBar = statusBar;
  }
}
