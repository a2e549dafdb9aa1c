/*
 * Binds a top-course card. Of the views found, the cover image is the only one set here, chosen
 * from the course's subject type and whether the course is effective. setCourse and setVisible
 * store their value, mark bits 0x1 and 0x2 and ask for a rebind, and invalidateAll marks 0x4.
 * executeBindings reads and clears the bits under the lock and picks the cover's drawable only
 * when the course bit or the full-refresh bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dalbevel.model.video.Course;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_top_course.xml to CourseCardBinding3: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class TopCourseItemBinding extends CourseCardBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cover_image, 1);
    sViewsWithIds.put(R.id.name_text, 2);
    sViewsWithIds.put(R.id.price_text, 3);
    sViewsWithIds.put(R.id.root_cl, 4);
    sViewsWithIds.put(R.id.cancel_top_iv, 5);
    // Slots 1 to 6 follow the order in which the base constructor takes its views. Slot 0 is the
    // root, which gives 7 slots.
    sViewsWithIds.put(R.id.status_text, 6);
  }

  private long mDirtyFlags = -1L;

  public TopCourseItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private TopCourseItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (StateTextView) bindings[3], (ConstraintLayout) bindings[4], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6]);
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
    if (BR.course == variableId) {
      setCourse((Course) variable);
    }
    else if (BR.visible == variableId) {
      setVisible((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCourse(@Nullable Course course) {
    this.mCourse = course;
    // The bit is set under the lock that executeBindings uses, so a pass running at the same time
    // can't lose it.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.course);
    super.requestRebind();
  }

  @Override
  public void setVisible(@Nullable Boolean visible) {
    this.mVisible = visible;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.visible);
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
    // The card's cover is its subject's picture, greyed while the course can't be studied (the list sets subjectType and
    // effective for each course, CourseFreeViewModel.prepareCourse).
    com.dalbevel.model.SubjectType subjectType = mCourse != null ? mCourse.getSubjectType() : null;
    // 0x5 means the course or the full refresh. With no course or no subject type, the cover keeps
    // its last image.
    if ((dirtyFlags & 0x5L) != 0 && subjectType != null) {
      // An effective course shows the subject's normal drawable, and any other course shows the
      // subject's invalid drawable.
      this.coverImage.setImageResource(mCourse.getEffective() ? subjectType.getDrawableRes() : subjectType.getInvalidDrawableRes());
    }
  }
}
