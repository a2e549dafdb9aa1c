/*
 * Binds the listen-history item layout to RefreshListBinding2: a RecyclerView and a
 * SmartRefreshLayout found by id, plus the root, which is a StateConstraintLayout. There are no
 * variables, so the binding work comes down to tracking and clearing the pending-rebind flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/item_listen_history_item.xml to RefreshListBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LessonItemBinding3 extends RefreshListBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only two ids are mapped; the root takes slot 0, which gives three slots.
    sViewsWithIds.put(R.id.recycler_view, 1);
    sViewsWithIds.put(R.id.refresh_layout, 2);
  }

  private long mDirtyFlags = -1L;

  public LessonItemBinding3(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LessonItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in slot 0 is cast to StateConstraintLayout and handed on as a view, so the layout's
    // root must be that type.
    super(bindingComponent, root, 0, (RecyclerView) bindings[1], (SmartRefreshLayout) bindings[2], (StateConstraintLayout) bindings[0]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only invalidate bit.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Always false, since the layout declares no variables to accept.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Clearing the flags is all that binding does here; it makes hasPendingBindings return false
      // until the next invalidate.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
