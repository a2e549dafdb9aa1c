/*
 * Holds a RecyclerView and a StateConstraintLayout from its layout as final fields, set once in
 * the constructor after the superclass ties the binding to its root view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class RecyclerStateBinding3 extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final StateConstraintLayout stateLayout;

  protected RecyclerStateBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerList, StateConstraintLayout stateLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerList = recyclerList;
    this.stateLayout = stateLayout;
  }
}
