/*
 * Binds the teacher-introduction layout. Its only variable is a click listener, which
 * executeBindings hands to the back button and both scroll arrows, while the pager and state
 * layout are only found and exposed. setClickListener stores the listener, marks bit 0x1 and asks
 * for a rebind, and invalidateAll marks 0x2. Each pass reads and clears the bits under the lock,
 * then sets the listener on all three views if either bit was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/layout_horizontal_teacher_introduce.xml to TeacherLayoutBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * back_btn and the two scroll arrows go to the click listener.
 */
public class TeacherLayoutBindingImpl extends TeacherLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.state_layout, 2);
    sViewsWithIds.put(R.id.left_scroll_btn, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
    // The casts in the private constructor use these same slot numbers. Slot 0 is the root, which
    // gives 6 slots.
    sViewsWithIds.put(R.id.right_scroll_btn, 5);
  }

  @NonNull
  private final AppCompatTextView backBtn;
  private long mDirtyFlags = -1L;

  public TeacherLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private TeacherLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base constructor takes the state layout, pager, left arrow and right arrow in that
    // order, which differs from the slot order, so the slots passed are 2, 4, 3 and 5.
    super(bindingComponent, root, 0, (StateConstraintLayout) bindings[2], (ViewPager2) bindings[4], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[5]);
    this.backBtn = (AppCompatTextView) bindings[1];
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
    // Read once into a local so that all three views get the same listener.
    View.OnClickListener clickListener = mClickListener;
    // For example, after only setClickListener the flags are 0x1, and 0x1 & 0x3 is nonzero, so all
    // three views get the listener. A null listener is passed on as null.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backBtn.setOnClickListener(clickListener);
      this.leftScrollBtn.setOnClickListener(clickListener);
      this.rightScrollBtn.setOnClickListener(clickListener);
    }
  }
}
