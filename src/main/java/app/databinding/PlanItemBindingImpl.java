/*
 * Binds one row of a course-plan list to a CoursePlanBean. Most of its views are only found by id
 * and exposed through the superclass, and executeBindings writes just the icon and the title. The
 * binding has no observable slots, so it redraws only when setCoursePlan or invalidateAll marks it
 * dirty. Bit 0x1 is the plan and 0x2 a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.courseplan.CoursePlanBean;
import com.google.android.flexbox.FlexboxLayout;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_custom_applied_list.xml to PlanItemBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The row shows its plan's subject icon and subject name.
 */
public class PlanItemBindingImpl extends PlanItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.tags_layout, 4);
    sViewsWithIds.put(R.id.time_text, 5);
    sViewsWithIds.put(R.id.status_text, 6);
    sViewsWithIds.put(R.id.name_text, 7);
    sViewsWithIds.put(R.id.info_layout, 8);
    sViewsWithIds.put(R.id.duration_text, 9);
    sViewsWithIds.put(R.id.action_button, 10);
    sViewsWithIds.put(R.id.price_text, 11);
    sViewsWithIds.put(R.id.label_text, 12);
    sViewsWithIds.put(R.id.content_layout, 13);
  }

  private long mDirtyFlags = -1L;

  public PlanItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 14 slots: the root at 0, the icon and title at 1 and 2, and the eleven id-mapped views at 3
    // to 13. The icon and title are not in sViewsWithIds, so they are found by their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private PlanItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2],
        (AppCompatTextView) bindings[3], (FlexboxLayout) bindings[4], (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (LinearLayout) bindings[8],
        (AppCompatTextView) bindings[9], (StateTextView) bindings[10], (AppCompatTextView) bindings[11],
        (AppCompatTextView) bindings[12], (ConstraintLayout) bindings[13], (ConstraintLayout) bindings[0]);
    // Clears the binding tags mapBindings read, which leaves the views' tags free; the root gets
    // its own tag from setRootTag next.
    this.rootLayout.setTag(null);
    this.icon.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    // Any other id returns false, so the caller can tell the variable is not part of this layout.
    if (BR.coursePlan == variableId) {
      setCoursePlan((CoursePlanBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCoursePlan(@Nullable CoursePlanBean coursePlan) {
    this.mCoursePlan = coursePlan;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.coursePlan);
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
    CoursePlanBean coursePlan = mCoursePlan;
    // With a null plan nothing is written, so the icon and title keep whatever they showed before.
    // invalidateAll (0x2) alone also redraws when a plan is set.
    if ((dirtyFlags & 0x3L) != 0 && coursePlan != null) {
      // Boolean.TRUE.equals treats a null beCanceled as not canceled: null or false picks
      // getDrawableRes, and only true picks getInvalidDrawableRes.
      this.icon.setImageResource(Boolean.TRUE.equals(coursePlan.getBeCanceled())
          ? coursePlan.getSubjectType().getInvalidDrawableRes() : coursePlan.getSubjectType().getDrawableRes());
      TextViewBindingAdapter.setText(this.titleText, coursePlan.getSubject());
    }
  }
}
