/*
 * Wires the plan-apply-confirm layout into ListPageBinding2 and gives its one variable, a click
 * listener, to thirteen views. The constructor maps seventeen id-tagged views plus the root into
 * an eighteen-slot array, then invalidateAll marks bit 0x2 so the first pass runs.
 * setClickListener stores the listener, sets bit 0x1 and asks for a rebind. executeBindings later
 * reads and clears the mask and, if either bit is set, attaches the stored listener to each of
 * those views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/activity_plan_apply_confirm.xml to ListPageBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPlanApplyConfirmBinding extends ListPageBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The number is the array slot for that id. Slot 0 is the root, which the constructor passes
    // as the StateHeadLayout.
    sViewsWithIds.put(R.id.label1, 1);
    sViewsWithIds.put(R.id.label2, 2);
    sViewsWithIds.put(R.id.label3, 3);
    sViewsWithIds.put(R.id.label4, 4);
    sViewsWithIds.put(R.id.label5, 5);
    sViewsWithIds.put(R.id.label6, 6);
    sViewsWithIds.put(R.id.label7, 7);
    sViewsWithIds.put(R.id.first_begin_select_time_tv, 8);
    sViewsWithIds.put(R.id.label9, 9);
    sViewsWithIds.put(R.id.guideline, 10);
    sViewsWithIds.put(R.id.layout, 11);
    sViewsWithIds.put(R.id.label10, 12);
    sViewsWithIds.put(R.id.container_layout, 13);
    sViewsWithIds.put(R.id.scroll_view, 14);
    sViewsWithIds.put(R.id.avatar_image, 15);
    sViewsWithIds.put(R.id.label11, 16);
    sViewsWithIds.put(R.id.confirm_btn, 17);
  }

  /**
   * Bit 0x1 marks a new click listener and bit 0x2 a full invalidation. The initial -1 is
   * overwritten in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ActivityPlanApplyConfirmBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }

  private ActivityPlanApplyConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows the superclass constructor, not the slot numbers. bindings[0], the
    // root, is passed twelfth, between the layout at slot 11 and the text view at slot 12.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.constraintlayout.widget.Guideline) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[11], (com.zenvaro.widget.StateHeadLayout) bindings[0], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (androidx.constraintlayout.widget.ConstraintLayout) bindings[13], (androidx.core.widget.NestedScrollView) bindings[14], (com.google.android.material.imageview.ShapeableImageView) bindings[15], (androidx.appcompat.widget.AppCompatTextView) bindings[16], (androidx.appcompat.widget.AppCompatTextView) bindings[17]);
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
    // Only BR.clickListener is accepted; any other id returns false and leaves the binding
    // unchanged. A value that is not an OnClickListener throws ClassCastException in the cast
    // below.
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    // A null listener is allowed and, once bound, removes the click handlers from all thirteen
    // views.
    this.mClickListener = ClickListener;
    synchronized (this) {
      // Only the flag is set here and the views are updated later in executeBindings, so several
      // setter calls before a rebind cost one pass.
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
    // Mask 0x3 covers both bits. After only setClickListener the flags are 0x1, and after
    // invalidateAll they are 0x2. Both 0x1 & 0x3 and 0x2 & 0x3 are nonzero, so the listener is
    // reapplied in either case.
    if ((dirtyFlags & 0x3L) != 0) {
      this.label1.setOnClickListener(mClickListener);
      this.label2.setOnClickListener(mClickListener);
      this.label3.setOnClickListener(mClickListener);
      this.label4.setOnClickListener(mClickListener);
      this.label5.setOnClickListener(mClickListener);
      this.label6.setOnClickListener(mClickListener);
      this.label7.setOnClickListener(mClickListener);
      this.label8.setOnClickListener(mClickListener);
      this.label9.setOnClickListener(mClickListener);
      this.label10.setOnClickListener(mClickListener);
      this.avatarImage.setOnClickListener(mClickListener);
      this.label11.setOnClickListener(mClickListener);
      this.label12.setOnClickListener(mClickListener);
    }
  }
}
