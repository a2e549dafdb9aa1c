/*
 * Pairs a RecyclerView with a StateConstraintLayout as final fields, which the constructor takes
 * in that order. No bound variables are declared, so callers drive both views directly.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class RecyclerStateBinding extends ViewDataBinding {
  public final RecyclerView listView;

  public final StateConstraintLayout stateLayout;

  protected RecyclerStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView listView, StateConstraintLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.listView = listView;
    this.stateLayout = stateLayout;
  }
}
