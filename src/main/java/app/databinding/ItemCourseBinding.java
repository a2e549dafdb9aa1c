/*
 * Binds one course row inside a swipe-to-reveal layout. It maps eleven id'd views, among them
 * title, status, subtitle, the swipe layout and its right panel, into the base class. The setters
 * store the course and the editable and selectable flags, each with its own dirty bit.
 * executeBindings writes only the subtitle, taken from the course's year string. Nothing is
 * observed, so a change inside a Course appears only after setCourse or invalidateAll.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dalbevel.model.video.Course;
import com.dalbevel.widget.swipelayout.SwipeRevealLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_course.xml to SwipeCourseItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemCourseBinding extends SwipeCourseItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.status_text, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.subtitle_text, 4);
    sViewsWithIds.put(R.id.root_cl, 5);
    sViewsWithIds.put(R.id.set_top_iv, 6);
    sViewsWithIds.put(R.id.set_top_tv, 7);
    sViewsWithIds.put(R.id.swipe_layout, 8);
    sViewsWithIds.put(R.id.swipe_right, 9);
    sViewsWithIds.put(R.id.time_text, 10);
    sViewsWithIds.put(R.id.duration_text, 11);
  }

  /**
   * Bits: 0x1 course, 0x2 editable, 0x4 selectable, 0x8 everything. The constructor's
   * invalidateAll replaces the initial -1 with 0x8.
   */
  private long mDirtyFlags = -1L;

  public ItemCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 12 = the root plus the eleven id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ItemCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed slots. The views are cast by array index, so each index must
    // match its put in the static block.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (StateTextView) bindings[2], (View) bindings[3], (AppCompatTextView) bindings[4], (ConstraintLayout) bindings[5], (AppCompatImageView) bindings[6], (StateTextView) bindings[7], (SwipeRevealLayout) bindings[8], (LinearLayout) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x8L;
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
    if (BR.course == variableId) {
      setCourse((Course) variable);
    }
    else if (BR.editable == variableId) {
      setEditable((Boolean) variable);
    }
    else if (BR.selectable == variableId) {
      setSelectable((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCourse(@Nullable Course course) {
    // Stores into the base class field course, which has no m prefix.
    this.course = course;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.course);
    super.requestRebind();
  }

  @Override
  public void setEditable(@Nullable Boolean editable) {
    // Bit 0x2 lies outside the 0x9 mask, so this call alone leaves the subtitle untouched; the
    // value stays in the base field.
    this.editable = editable;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.editable);
    super.requestRebind();
  }

  @Override
  public void setSelectable(@Nullable Boolean selectable) {
    // Bit 0x4 lies outside the 0x9 mask, so this call alone leaves the subtitle untouched.
    this.selectable = selectable;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.selectable);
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
    // The row's study year ("25-26学年"), which the list works out for each course (CourseFreeViewModel.prepareCourse).
    if ((dirtyFlags & 0x9L) != 0) {
      // 0x9 = course or a full pass. A null course sets the subtitle to null.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, course != null ? course.getShowYearString() : null);
    }
  }
}
