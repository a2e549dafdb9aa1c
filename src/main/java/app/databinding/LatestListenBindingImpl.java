/*
 * Connects the latest-listen screen's inflated view tree to its binding. mapBindings collects the
 * root, the state layout and the list, and hands them to the parent constructor. After that, the
 * binding only tracks whether a first pass is still due. No variable or observable is bound, so a
 * rebind just clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_latest_listen.xml to LatestListenBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 */
public class LatestListenBindingImpl extends LatestListenBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.state_layout, 1);
    sViewsWithIds.put(R.id.recyclerView, 2);
  }

  /**
   * Starts with every bit set. The constructor's invalidateAll then replaces it with the single
   * full-rebind bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public LatestListenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private LatestListenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the state layout and slot 2 the list, as listed in sViewsWithIds. The 0 means no
    // observable fields are watched.
    super(bindingComponent, root, 0, (RecyclerView) bindings[2], (StateHeadLayout) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Declines every variable id, so a caller setting any variable on this layout gets false and
    // nothing changes.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

  }
}
