/*
 * Holds a refreshable list screen: a SmartRefreshLayout, the RecyclerView, a
 * StateConstraintLayout, a StatusBarView, and one bindable click listener.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class RefreshListBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public final StateConstraintLayout stateLayout;

  public final StatusBarView statusBar;

  public final SmartRefreshLayout refreshLayout;

  protected View.OnClickListener mClickListener;

  protected RefreshListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, StateConstraintLayout stateLayout, StatusBarView statusBar,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.stateLayout = stateLayout;
    this.statusBar = statusBar;
    this.refreshLayout = refreshLayout;
  }

  /**
   * The click listener is the only bindable variable; listeners for refresh and load-more events
   * are not declared in this binding.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);
}
