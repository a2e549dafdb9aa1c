/*
 * Holds the views of a web page screen: a HeadLayout, a content layout, a web view, a back image,
 * a status bar, a StateConstraintLayout and a loading view held behind a ViewStubProxy, plus one
 * bindable Boolean.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.HeadLayout;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

public abstract class WebPageBinding2 extends ViewDataBinding {
  public final HeadLayout headLayout;

  public final ConstraintLayout contentLayout;

  /**
   * ViewStubProxy defers the loading layout: its view and binding are absent until the stub is
   * inflated, so check isInflated before touching them.
   */
  public final ViewStubProxy loadingView;

  public final StateConstraintLayout stateLayout;

  public final StatusBarView statusBar;

  public final AppCompatImageView backImage;

  public final JDWebView webView;

  /**
   * Boxed, so null is a third state besides true and false.
   */
  protected Boolean mVisible;

  protected WebPageBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      HeadLayout headLayout, ConstraintLayout contentLayout, ViewStubProxy loadingView,
      StateConstraintLayout stateLayout, StatusBarView statusBar, AppCompatImageView backImage,
      JDWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headLayout = headLayout;
    this.contentLayout = contentLayout;
    this.loadingView = loadingView;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.backImage = backImage;
    this.webView = webView;
  }

  public abstract void setVisible(Boolean visible);
}
