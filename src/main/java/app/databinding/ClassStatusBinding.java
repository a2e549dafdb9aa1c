/*
 * Binds a layout whose root is a StateHeadLayout holding two text views, a status text and a
 * recycler list. The constructor maps the view tree into a five-slot array, passes the slots to
 * the parent and then marks the binding dirty. The binding has no variables or observed fields, so
 * a rebind only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

public class ClassStatusBinding extends TitleRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array; slot 0 is kept for the root.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Index of each view with an id in the mapped bindings array
  static {
    sViewsWithIds.put(R.id.class_num_tv, 1);
    sViewsWithIds.put(R.id.content_tv, 2);
    sViewsWithIds.put(R.id.status_tv, 3);
    sViewsWithIds.put(R.id.recyclerView, 4);
  }

  /**
   * Starts nonzero, so the binding reports pending work until executeBindings first runs.
   */
  private long mDirtyFlags = -1L;

  public ClassStatusBinding(DataBindingComponent bindingComponent, View root) {
    // Five slots: the root plus the four ids registered above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value marks the binding dirty; requestRebind then schedules executeBindings,
        // which sets it back to 0.
        mDirtyFlags = 2L;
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

  private ClassStatusBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 0, the root, is passed as the StateHeadLayout; slots 1 to 4 follow the id table above,
    // with slot 3 being status_tv.
    super(bindingComponent, root, 0
          , (AppCompatTextView) bindings[1]
          , (AppCompatTextView) bindings[2]
          , (StateHeadLayout) bindings[0]
          , (RecyclerView) bindings[4]
          , (AppCompatTextView) bindings[3]
          );
    this.headLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables exist, so every id is rejected with false.
    return false;
  }
}
