/*
 * Binds one course row in a list. The course's name goes into the name text, and the row's root
 * layout is marked selected when its course is the same object as the one held in a shared
 * ObservableField. That field is watched through slot 0, which executeBindings registers again on
 * each pass. When the field changes, onFieldChange marks bit 0x2 so every row makes the comparison
 * again. The bits are 0x1 for the course, 0x2 for the observable course or its value, and 0x4 for
 * the full refresh.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import com.dalbevel.model.video.Course;

/**
 * Binding of layout/item_special_course.xml to CourseInfoBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class SpecialCourseBinding extends CourseInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.constraint_layout, 1);
    // Three slots: the root in 0, the constraint layout in 1 and the name text in 2.
    sViewsWithIds.put(R.id.name_text, 2);
  }

  // The course's name; the base class declares no view for it.
  private final androidx.appcompat.widget.AppCompatTextView nameText;

  private long mDirtyFlags = -1L;

  public SpecialCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SpecialCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The observed field count is 1, with slot 0 used for observableCourse.
    super(bindingComponent, root, 1, (ConstraintLayout) bindings[1]);
    this.nameText = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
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
    else if (BR.observableCourse == variableId) {
      setObservableCourse((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCourse(@Nullable Course course) {
    this.course = course;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.course);
    super.requestRebind();
  }

  @Override
  public void setObservableCourse(@Nullable ObservableField<Course> observableField) {
    this.observableCourse = observableField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.observableCourse);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the dialog's chosen course: a tap on another row rebinds this one.
    if (localFieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x5 means the course changed or a full refresh is due. A null course clears the name.
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, course != null ? course.getCourseName() : null);
    }
    // The chosen course's row is shown selected.
    if ((dirtyFlags & 0x7L) != 0) {
      // Registering again follows setObservableCourse to the new field, so the row watches
      // whichever field was set last.
      updateRegistration(0, observableCourse);
      // Identity, not equals, decides. A row is selected only when its Course is the very object
      // in the field; a copy with the same name stays unselected.
      this.rootLayout.setSelected(course != null && observableCourse != null && course == observableCourse.get());
    }
  }
}
