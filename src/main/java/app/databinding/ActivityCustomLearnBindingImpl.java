/*
 * Fills ActivityCustomLearnBinding from the inflated layout and applies its one variable. The
 * constructor maps the root and six id'd views, passes five to the base class and keeps the back
 * button itself. setClickListener flags bit 0x1, and executeBindings then gives the listener to
 * the back button.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/activity_custom_learn.xml to ActivityCustomLearnBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The course list sits left of the section grid; back_btn goes to the click listener.
 */
public class ActivityCustomLearnBindingImpl extends ActivityCustomLearnBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.course_state_layout, 3);
    sViewsWithIds.put(R.id.course_recycler, 4);
    sViewsWithIds.put(R.id.section_state_layout, 5);
    sViewsWithIds.put(R.id.section_recycler, 6);
  }

  @NonNull
  private final AppCompatTextView backBtn;
  /**
   * Bit 0x1 means the click listener changed and 0x2 a full rebind. The flags are all ones until
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityCustomLearnBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Seven slots: the root at 0 and the six ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActivityCustomLearnBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Index order differs from argument order: course_recycler is 4 and course_state_layout is 3,
    // so bindings[4] is passed before bindings[3].
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (RecyclerView) bindings[4], (StateConstraintLayout) bindings[3], (RecyclerView) bindings[6], (StateConstraintLayout) bindings[5]);
    // back_btn has no base-class field, so this class keeps it as the listener's target.
    this.backBtn = (AppCompatTextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only 0x2 is set, and the 0x3 mask still covers it on the next pass.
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
    // The listener is read once, after the flags are cleared under the lock.
    View.OnClickListener clickListener = mClickListener;
    // 0x3 matches a listener change or a full rebind. A null listener leaves the back button
    // without one.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backBtn.setOnClickListener(clickListener);
    }
  }
}
