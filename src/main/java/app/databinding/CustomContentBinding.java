/*
 * Binds a layout rooted at a NestedScrollView that holds a linear layout, a StateConstraintLayout
 * and a recycler list. The constructor maps the tree into a four-slot array, passes the slots to
 * the parent and marks itself dirty. The binding has no variables or observed fields, so
 * executeBindings only resets the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

public class CustomContentBinding extends ScrollListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each id to its slot; slot 0 is reserved for the root scroll view.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Index of each view with an id in the mapped bindings array
  static {
    sViewsWithIds.put(R.id.custom_content_ll, 1);
    sViewsWithIds.put(R.id.state_Layout, 2);
    sViewsWithIds.put(R.id.recyclerView, 3);
  }

  /**
   * Nonzero at creation, so hasPendingBindings returns true until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  public CustomContentBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root plus the three mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Marks pending work; requestRebind schedules executeBindings, which sets the flag back to
        // 0.
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private CustomContentBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
          , (LinearLayout) bindings[1]
          , (RecyclerView) bindings[3]
          , (NestedScrollView) bindings[0]
          , (StateConstraintLayout) bindings[2]
          );
    // Clears the scroll view's tag and records this binding on the root view so it can be looked
    // up from that view later.
    this.scrollView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables exist, so every id is rejected with false.
    return false;
  }
}
