/*
 * Binds the plan-info layout to ExpandableHeadBinding with two variables: a click listener spread
 * over eighteen views, and a Boolean that shows or hides two of them. The constructor maps
 * twenty-seven id-tagged views plus the StateHeadLayout root into twenty-eight slots. Each setter
 * stores its value, sets its own dirty bit (0x1 listener, 0x2 hasData) and requests a rebind,
 * while invalidateAll sets 0x4. executeBindings snapshots and clears the mask, then runs only the
 * blocks whose bits are present.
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
 * Binding of layout/activity_plan_info.xml to ExpandableHeadBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPlanInfoBinding extends ExpandableHeadBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.apply_right_now_tv, 1);
    sViewsWithIds.put(R.id.tv_header_subtitle, 2);
    sViewsWithIds.put(R.id.tv_count, 3);
    sViewsWithIds.put(R.id.iv_avatar, 4);
    sViewsWithIds.put(R.id.tv_name, 5);
    sViewsWithIds.put(R.id.tv_phone, 6);
    sViewsWithIds.put(R.id.iv_arrow, 7);
    sViewsWithIds.put(R.id.tv_status, 8);
    sViewsWithIds.put(R.id.layout_info, 9);
    sViewsWithIds.put(R.id.iv_sign, 10);
    sViewsWithIds.put(R.id.tv_date, 11);
    sViewsWithIds.put(R.id.tv_time, 12);
    sViewsWithIds.put(R.id.exam_test_tv, 13);
    sViewsWithIds.put(R.id.ranking_tv, 14);
    sViewsWithIds.put(R.id.expandable_body, 15);
    sViewsWithIds.put(R.id.expandable_tv, 16);
    sViewsWithIds.put(R.id.guideline, 17);
    sViewsWithIds.put(R.id.view_top, 18);
    sViewsWithIds.put(R.id.view_mid, 19);
    sViewsWithIds.put(R.id.view_bottom, 20);
    sViewsWithIds.put(R.id.layout_relative, 21);
    sViewsWithIds.put(R.id.tv_left, 22);
    sViewsWithIds.put(R.id.tv_right, 23);
    sViewsWithIds.put(R.id.recycler_items, 24);
    sViewsWithIds.put(R.id.change_level_tv, 25);
    sViewsWithIds.put(R.id.tv_footer, 26);
    sViewsWithIds.put(R.id.refresh_layout, 27);
  }

  /**
   * Bits are 0x1 for the click listener, 0x2 for hasData and 0x4 for everything. The constructor's
   * invalidateAll replaces the initial -1 with 0x4.
   */
  private long mDirtyFlags = -1L;

  public ActivityPlanInfoBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }

  private ActivityPlanInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root, bindings[0], is passed as the eighteenth view argument, right after the Guideline
    // at slot 17.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[9], (androidx.appcompat.widget.AppCompatImageView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (androidx.appcompat.widget.AppCompatTextView) bindings[13], (androidx.appcompat.widget.AppCompatTextView) bindings[14], (com.zenvaro.widget.ExpandableLayout) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[16], (androidx.constraintlayout.widget.Guideline) bindings[17], (com.zenvaro.widget.StateHeadLayout) bindings[0], (android.view.View) bindings[18], (android.view.View) bindings[19], (android.view.View) bindings[20], (android.widget.RelativeLayout) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[22], (androidx.appcompat.widget.AppCompatTextView) bindings[23], (androidx.recyclerview.widget.RecyclerView) bindings[24], (androidx.appcompat.widget.AppCompatTextView) bindings[25], (androidx.appcompat.widget.AppCompatTextView) bindings[26], (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[27]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x4L;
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
    // Two ids are accepted. setHasData casts to Boolean, so a non-Boolean value throws
    // ClassCastException, while null is allowed.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.hasData == variableId) {
      setHasData((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setHasData(@Nullable Boolean hasData) {
    // The value is stored in mShowDetail, the field executeBindings reads for the two
    // visibilities.
    this.mShowDetail = hasData;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.hasData);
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
    // Mask 0x5 means a new listener or a full invalidation. A call to setHasData alone leaves 0x2,
    // and 0x2 & 0x5 is 0, so a visibility change does not reset the eighteen listeners.
    if ((dirtyFlags & 0x5L) != 0) {
      this.tvHeaderTitle.setOnClickListener(mClickListener);
      this.tvHeaderSubtitle.setOnClickListener(mClickListener);
      this.tvCount.setOnClickListener(mClickListener);
      this.ivAvatar.setOnClickListener(mClickListener);
      this.tvName.setOnClickListener(mClickListener);
      this.tvPhone.setOnClickListener(mClickListener);
      this.ivArrow.setOnClickListener(mClickListener);
      this.tvStatus.setOnClickListener(mClickListener);
      this.ivSign.setOnClickListener(mClickListener);
      this.tvDate.setOnClickListener(mClickListener);
      this.tvTime.setOnClickListener(mClickListener);
      this.tvDesc.setOnClickListener(mClickListener);
      this.tvTag.setOnClickListener(mClickListener);
      this.tvMore.setOnClickListener(mClickListener);
      this.tvLeft.setOnClickListener(mClickListener);
      this.tvRight.setOnClickListener(mClickListener);
      this.tvEmpty.setOnClickListener(mClickListener);
      this.tvFooter.setOnClickListener(mClickListener);
    }
    // Mask 0x6 means hasData or a full invalidation. With flags 0x1 after only setClickListener,
    // 0x1 & 0x6 is 0, so the visibilities stay as they are.
    if ((dirtyFlags & 0x6L) != 0) {
      // hasData is whether the plan is active (joined): only then has it exams (exam_test_tv) and a ranking (ranking_tv).
      int dataVisibility = ViewDataBinding.safeUnbox(mShowDetail) ? View.VISIBLE : View.GONE;
      // safeUnbox turns a null hasData into false. Before the variable is set, both views are
      // therefore GONE rather than INVISIBLE, and take no layout space.
      this.tvDesc.setVisibility(dataVisibility);
      this.tvTag.setVisibility(dataVisibility);
    }
  }
}
