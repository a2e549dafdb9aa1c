/*
 * Connects the plan-level layout to ListPageBinding3 and attaches its one variable, clickListener,
 * to textTitle, coverImage and textFooter. Nine slots go to the superclass: the ConstraintLayout
 * root and eight id-tagged views. setClickListener sets bit 0x1 and invalidateAll sets bit 0x2.
 * executeBindings copies and clears the mask under the object lock and reapplies the listener when
 * either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.widget.StateFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_plan_level.xml to ListPageBinding3: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPlanLevelBinding extends ListPageBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The map value is the array slot. Slot 0 is left for the root, which the constructor passes
    // second, as the ConstraintLayout.
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.head_layout, 2);
    sViewsWithIds.put(R.id.text_title, 3);
    sViewsWithIds.put(R.id.recycler_list, 4);
    sViewsWithIds.put(R.id.scroll_view, 5);
    sViewsWithIds.put(R.id.state_frame, 6);
    sViewsWithIds.put(R.id.cover_image, 7);
    sViewsWithIds.put(R.id.text_footer, 8);
  }

  /**
   * Bit 0x1 is a new listener and 0x2 a full invalidation. The -1 lasts only until the constructor
   * calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityPlanLevelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ActivityPlanLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[1], (ConstraintLayout) bindings[0], (StateHeadLayout) bindings[2], (AppCompatTextView) bindings[3], (RecyclerView) bindings[4], (NestedScrollView) bindings[5], (StateFrameLayout) bindings[6], (ShapeableImageView) bindings[7], (AppCompatTextView) bindings[8]);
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
    // Only the clickListener id is accepted; the cast fails with ClassCastException for any other
    // type of value.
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
    // Storing the listener does not touch the views; they change on the next executeBindings.
    // Until then the views still carry the previous handler.
    this.clickListener = clickListener;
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
    // Mask 0x3 covers both bits, so the first pass after construction (0x2) also attaches the
    // listener, which is null if none was set yet.
    if ((dirtyFlags & 0x3L) != 0) {
      this.textTitle.setOnClickListener(clickListener);
      this.coverImage.setOnClickListener(clickListener);
      this.textFooter.setOnClickListener(clickListener);
    }
  }
}
