/*
 * Holds references to a close button, a content ConstraintLayout, an image, a web view and a root
 * StateFrameLayout. It declares no bindable variables, so the views are reachable only through
 * these final fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.widget.StateFrameLayout;

public abstract class ImageWebBinding2 extends ViewDataBinding {
  @NonNull
  public final StateImageView btnClose;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final StateFrameLayout rootLayout;

  @NonNull
  public final JDWebView webView;

  /**
   * Parameters arrive in the same order as the fields. rootLayout is a StateFrameLayout, unlike
   * the container field, which is a ConstraintLayout.
   */
  protected ImageWebBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      StateImageView btnClose, ConstraintLayout container, AppCompatImageView image,
      StateFrameLayout rootLayout, JDWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.container = container;
    this.image = image;
    this.rootLayout = rootLayout;
    this.webView = webView;
  }
}
