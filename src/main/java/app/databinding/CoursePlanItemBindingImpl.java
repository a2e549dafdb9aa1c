/*
 * Binds a plan row from a CoursePlanBean and an observed ObservableField<CoursePlanBean> holding
 * the currently chosen plan. The row's plan fills titleText with its state string and teacherText
 * with its level string. rootLayout is selected when the observed field holds that same object.
 * Bits are 0x1 for the field, 0x2 for the plan and 0x4 for everything. A set() on the field
 * reaches onFieldChange and sets 0x1, so each row registered on that field updates its selection
 * when the choice moves.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.courseplan.CoursePlanBean;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/item_plan_list.xml to CoursePlanItemBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The row shows its plan's state text and level line, and is selected while coursePlanData holds its plan.
 */
public class CoursePlanItemBindingImpl extends CoursePlanItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The table covers slots 1 to 8, 10, 11, 12 and 14. Slots 0, 9 and 13 have no id here, so
    // mapBindings finds them by binding tag.
    sViewsWithIds.put(R.id.date_text, 1);
    sViewsWithIds.put(R.id.barrier, 2);
    sViewsWithIds.put(R.id.arrow_icon, 3);
    sViewsWithIds.put(R.id.lesson_count_text, 4);
    sViewsWithIds.put(R.id.notice_text, 5);
    sViewsWithIds.put(R.id.status_text, 6);
    sViewsWithIds.put(R.id.cover_icon, 7);
    sViewsWithIds.put(R.id.tag_text, 8);
    sViewsWithIds.put(R.id.divider, 10);
    sViewsWithIds.put(R.id.status_icon, 11);
    sViewsWithIds.put(R.id.time_text, 12);
    sViewsWithIds.put(R.id.footer_layout, 14);
  }

  private long mDirtyFlags = -1L;

  public CoursePlanItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Fifteen slots, numbered 0 to 14.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private CoursePlanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field: coursePlanData, as local field 0.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (Barrier) bindings[2],
        (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8],
        (AppCompatTextView) bindings[9], (View) bindings[10], (AppCompatImageView) bindings[11],
        (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (ConstraintLayout) bindings[14],
        (ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
    this.teacherText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the all-bit is set, but both masks below include 0x4, so the first pass writes both
      // texts and the selection.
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
    if (BR.coursePlanData == variableId) {
      setCoursePlanData((ObservableField) variable);
    }
    else if (BR.coursePlan == variableId) {
      setCoursePlan((CoursePlanBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoursePlanData(@Nullable ObservableField<CoursePlanBean> coursePlanData) {
    // Moves the listener from the previous field to the new one before storing it.
    updateRegistration(0, coursePlanData);
    this.mCoursePlanData = coursePlanData;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.coursePlanData);
    super.requestRebind();
  }

  @Override
  public void setCoursePlan(@Nullable CoursePlanBean coursePlan) {
    this.mCoursePlan = coursePlan;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.coursePlan);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // coursePlanData changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear together under the lock, so a setter running during this pass keeps its
      // bit for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ObservableField<CoursePlanBean> coursePlanData = mCoursePlanData;
    CoursePlanBean coursePlan = mCoursePlan;
    // The texts depend only on the plan, so a change to the chosen-plan field alone (0x1) skips
    // them.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, coursePlan != null ? coursePlan.getStateString() : null);
      TextViewBindingAdapter.setText(this.teacherText, coursePlan != null ? coursePlan.getLevelString() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      CoursePlanBean current = coursePlanData != null ? coursePlanData.get() : null;
      // Compared by identity, not equals, so an equal copy of the bean does not select the row.
      // With plan A here, the field holding A selects the row and holding B unselects it. A null
      // field value unselects it even when coursePlan is also null.
      this.rootLayout.setSelected(current != null && current == coursePlan);
    }
  }
}
