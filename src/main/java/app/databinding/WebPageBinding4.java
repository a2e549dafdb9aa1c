/*
 * Holds the views of a page combining a web view, a ViewPager2, a SmartRefreshLayout, a status bar
 * view, a RecyclerView and two StateConstraintLayouts, all final and assigned once by the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class WebPageBinding4 extends ViewDataBinding {
  @NonNull
  public final JDWebView webView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StateConstraintLayout stateRoot;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final StateConstraintLayout stateFooter;

  /**
   * stateRoot and stateFooter are both StateConstraintLayout, so swapping those two arguments
   * compiles but exchanges the fields.
   */
  protected WebPageBinding4(Object _bindingComponent, View _root, int _localFieldCount,
      JDWebView webView, ViewPager2 pager, SmartRefreshLayout refreshLayout,
      StateConstraintLayout stateRoot, StatusBarView statusBar, RecyclerView recyclerList,
      StateConstraintLayout stateFooter) {
    // The superclass constructor runs first, as Java requires, tying the binding to its root and
    // component.
    super(_bindingComponent, _root, _localFieldCount);
    this.webView = webView;
    this.pager = pager;
    this.refreshLayout = refreshLayout;
    this.stateRoot = stateRoot;
    this.statusBar = statusBar;
    this.recyclerList = recyclerList;
    this.stateFooter = stateFooter;
  }
}
