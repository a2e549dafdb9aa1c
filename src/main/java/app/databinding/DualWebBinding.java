/*
 * Abstract binding base holding two JDWebView instances and an image view for a subclass to
 * supply; it declares no variables or setters.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.webview.JDWebView;

public abstract class DualWebBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView tipsImg;

  @NonNull
  public final JDWebView tipsWebView;

  @NonNull
  public final JDWebView contentWeb;

  /**
   * Arguments map by position and not by name: closeIv is stored as tipsImg and bottomWeb as
   * tipsWebView.
   */
  protected DualWebBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull JDWebView contentWeb,
      @NonNull AppCompatImageView closeIv, @NonNull JDWebView bottomWeb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentWeb = contentWeb;
    this.tipsImg = closeIv;
    this.tipsWebView = bottomWeb;
  }
}
