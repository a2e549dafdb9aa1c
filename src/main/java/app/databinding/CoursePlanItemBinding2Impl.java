/*
 * Binds a course-plan row whose only data-driven view is titleText, which shows the plan's state
 * text. setPlan stores the plan, sets bit 0x1 and requests a rebind; invalidateAll sets 0x2.
 * executeBindings rewrites the title when either bit is set. The fifteen id-mapped views are only
 * passed to the base class.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.legacy.widget.Space;
import com.dalbevel.model.courseplan.CoursePlanBean;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_custom_list.xml to CoursePlanItemBinding2: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The row shows its plan's state text.
 */
public class CoursePlanItemBinding2Impl extends CoursePlanItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids fill slots 2 to 16. Slot 1, the title, has no entry, so mapBindings finds it by its
    // binding tag.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label_barrier, 2);
    sViewsWithIds.put(R.id.icon_image, 3);
    sViewsWithIds.put(R.id.info_layout, 4);
    sViewsWithIds.put(R.id.date_text, 5);
    sViewsWithIds.put(R.id.time_text, 6);
    sViewsWithIds.put(R.id.teacher_text, 7);
    sViewsWithIds.put(R.id.class_text, 8);
    sViewsWithIds.put(R.id.room_text, 9);
    sViewsWithIds.put(R.id.price_text, 10);
    sViewsWithIds.put(R.id.action_text, 11);
    sViewsWithIds.put(R.id.arrow_image, 12);
    sViewsWithIds.put(R.id.spacer, 13);
    sViewsWithIds.put(R.id.status_text, 14);
    sViewsWithIds.put(R.id.left_layout, 15);
    sViewsWithIds.put(R.id.right_layout, 16);
  }

  /**
   * The root is kept here rather than in the base class, and is used only to clear its tag.
   */
  @NonNull
  private final ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;

  public CoursePlanItemBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seventeen slots: the root at 0, the tagged title at 1 and the fifteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private CoursePlanItemBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means nothing is observed, so a change inside the plan object shows only after setPlan
    // is called again.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (Barrier) bindings[2],
        (AppCompatImageView) bindings[3], (LinearLayout) bindings[4], (AppCompatTextView) bindings[5],
        (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8],
        (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (StateTextView) bindings[11],
        (AppCompatImageView) bindings[12], (Space) bindings[13], (AppCompatTextView) bindings[14],
        (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[16]);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clears the binding tags on the root and the title after mapping.
    this.mboundView0.setTag(null);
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
    if (BR.plan == variableId) {
      setPlan((CoursePlanBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlan(@Nullable CoursePlanBean plan) {
    this.mPlan = plan;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.plan);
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
    CoursePlanBean plan = mPlan;
    // 0x3 covers the plan bit and the all-bit. For example, the first pass after construction has
    // 0x2 and sets the title even if no plan was given, using null text.
    if ((dirtyFlags & 0x3L) != 0) {
      // TextViewBindingAdapter.setText leaves the view alone when the new text equals what is
      // already shown.
      TextViewBindingAdapter.setText(this.titleText, plan != null ? plan.getStateString() : null);
    }
  }
}
