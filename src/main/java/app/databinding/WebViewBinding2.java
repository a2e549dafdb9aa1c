/*
 * Exposes a back button, a ConstraintLayout root, a StateConstraintLayout and a JDWebView. Its one
 * click-listener variable is set through an abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateImageView;

public abstract class WebViewBinding2 extends androidx.databinding.ViewDataBinding {

  public final StateImageView backButton;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final StateConstraintLayout stateLayout;

  public final JDWebView webView;

@Nullable
  protected View.OnClickListener clickListener;

  /**
   * The arguments come in the same order as the fields are declared: backButton, rootLayout,
   * stateLayout, webView.
   */
  protected WebViewBinding2(final Object bindingComponent, final View root,
      final int localFieldCount
    , final com.zenvaro.widget.StateImageView backButton,
      final androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      final StateConstraintLayout stateLayout, final JDWebView webView) {
    super(bindingComponent, root, localFieldCount);
    this.backButton = backButton;
    this.rootLayout = rootLayout;
    this.stateLayout = stateLayout;
    this.webView = webView;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

}
