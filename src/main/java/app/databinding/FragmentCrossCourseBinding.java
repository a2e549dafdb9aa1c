/*
 * Finds the cross-course list screen's five views by id and hands them to StateListBinding2. With
 * no variables, its binding passes only clear the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/fragment_cross_course.xml to StateListBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentCrossCourseBinding extends StateListBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_state, 1);
    sViewsWithIds.put(R.id.layout_linear, 2);
    sViewsWithIds.put(R.id.expandable_list, 3);
    sViewsWithIds.put(R.id.refresh_layout, 4);
  }

  private long mDirtyFlags = -1L;

  public FragmentCrossCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root at 0 and the four mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FragmentCrossCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0], the root, becomes the StateConstraintLayout argument, the last one.
    super(bindingComponent, root, 0, (StateTextView) bindings[1], (LinearLayout) bindings[2], (ExpandableRecyclerView) bindings[3], (SmartRefreshLayout) bindings[4], (StateConstraintLayout) bindings[0]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 keeps hasPendingBindings true until the first pass.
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
    // The first assignment is overwritten, so every id is refused and false is returned.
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
      // The copy is never read afterwards; the pass only resets the flags to 0.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
