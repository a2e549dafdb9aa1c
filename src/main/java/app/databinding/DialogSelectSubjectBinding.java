/*
 * Abstract base that holds the subject grid's RecyclerView as a public final field. A subclass
 * finds the view and passes it in through the constructor.
 */
package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/dialog_select_subject.xml: the grid of subjects.
 */
public abstract class DialogSelectSubjectBinding extends ViewDataBinding {
  public final RecyclerView recyclerView;

  protected DialogSelectSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }
}
