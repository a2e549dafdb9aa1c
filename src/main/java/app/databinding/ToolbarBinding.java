/*
 * Wraps a nested ListPageBinding held in toolbarModel, so the outer binding exposes the inner
 * layout's binding as a typed field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final ListPageBinding toolbarModel;

  protected ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ListPageBinding toolbarModel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbarModel = toolbarModel;
  }
}
