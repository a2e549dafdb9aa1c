/*
 * Holds a SmartRefreshLayout, an ExpandableRecyclerView, a LinearLayout, a StateTextView and a
 * StateConstraintLayout from one layout, each stored once in a final field. It declares no
 * variables or setters.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class StateListBinding2 extends ViewDataBinding {
  public final ExpandableRecyclerView expandableList;

  public final LinearLayout layoutLinear;

  public final SmartRefreshLayout refreshLayout;

  public final StateTextView textState;

  public final StateConstraintLayout stateLayout;

  /**
   * The five parameters all have different types, so a wrong order fails to compile rather than
   * binding a view to the wrong field.
   */
  protected StateListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      StateTextView textState, LinearLayout layoutLinear, ExpandableRecyclerView expandableList,
      SmartRefreshLayout refreshLayout, StateConstraintLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textState = textState;
    this.layoutLinear = layoutLinear;
    this.expandableList = expandableList;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
  }
}
