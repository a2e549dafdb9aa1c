/*
 * Applies one click listener to four views of the free-course page. The constructor maps fourteen
 * ids plus the root into RefreshListBinding4's fields. setClickListener stores the listener and
 * sets bit 0x1, invalidateAll sets bit 0x2, and executeBindings reassigns the listener when either
 * bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.databinding.Bindable;

/**
 * Binding of layout/fragment_course_free.xml to RefreshListBinding4: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentCourseFreeBinding extends RefreshListBinding4 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.add_wechat_view, 1);
    sViewsWithIds.put(R.id.app_bar, 2);
    sViewsWithIds.put(R.id.tv_title, 3);
    sViewsWithIds.put(R.id.coordinator, 4);
    sViewsWithIds.put(R.id.layout_top, 5);
    sViewsWithIds.put(R.id.filter_btn_ll, 6);
    sViewsWithIds.put(R.id.layout_bottom, 7);
    sViewsWithIds.put(R.id.refresh_layout, 8);
    sViewsWithIds.put(R.id.status_bar, 9);
    sViewsWithIds.put(R.id.recycler_top, 10);
    sViewsWithIds.put(R.id.pager, 11);
    sViewsWithIds.put(R.id.expandable, 12);
    sViewsWithIds.put(R.id.check_all_tv, 13);
    sViewsWithIds.put(R.id.recycler_list, 14);
  }

  private long mDirtyFlags = -1L;

  public FragmentCourseFreeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 15 = the root at slot 0 plus the fourteen ids in slots 1 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private FragmentCourseFreeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root itself, passed as the StateConstraintLayout argument, so the
    // layout's root must have that type.
    super(bindingComponent, root, 0, (com.dalbevel.widget.DraggableImageView) bindings[1], (com.google.android.material.appbar.AppBarLayout) bindings[2], (com.zenvaro.widget.StateTextView) bindings[3], (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[4], (android.widget.LinearLayout) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (android.widget.LinearLayout) bindings[7], (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[8], (com.zenvaro.widget.StateConstraintLayout) bindings[0], (com.zenvaro.widget.StatusBarView) bindings[9], (androidx.recyclerview.widget.RecyclerView) bindings[10], (androidx.viewpager2.widget.ViewPager2) bindings[11], (com.zenvaro.widget.ExpandableLayout) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.recyclerview.widget.RecyclerView) bindings[14]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // With the full-rebind bit set, the first pass applies whatever listener is current, even
      // null.
      mDirtyFlags = 0x2L;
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
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    // Stored before requestRebind so the scheduled pass reads the new listener.
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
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
    // After construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the four views get the
    // current listener, which is null until setClickListener runs.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivBanner.setOnClickListener(mClickListener);
      this.tvTitle.setOnClickListener(mClickListener);
      this.tvHeader.setOnClickListener(mClickListener);
      this.tvMore.setOnClickListener(mClickListener);
    }
  }
}
