/*
 * Binds a parent row of a cross-course list from one LabelCourse, writing its course name into
 * textView next to an image. setLabelCourse stores the course, sets bit 0x1 and requests a rebind.
 * invalidateAll sets 0x2, and executeBindings rewrites the text when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.model.LabelCourse;

/**
 * Binding of layout/item_cross_course_parent.xml to CrossCourseItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class CrossCourseParentBinding extends CrossCourseItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2; slot 0 is the root, which the constructor does not pass on.
    sViewsWithIds.put(R.id.text_view, 1);
    sViewsWithIds.put(R.id.image_view, 2);
  }

  private long mDirtyFlags = -1L;

  public CrossCourseParentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CrossCourseParentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observed fields, so onFieldChange always returns false, and a change inside the course
    // shows only after the setter runs again.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This replaces the bits rather than ORing them, which drops a pending 0x1. The 0x3 mask
      // still includes 0x2, so the next pass writes the text anyway.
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
    if (BR.labelCourse == variableId) {
      setLabelCourse((LabelCourse) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLabelCourse(@Nullable LabelCourse labelCourse) {
    this.labelCourse = labelCourse;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies callbacks registered on this binding that labelCourse changed.
    notifyPropertyChanged(BR.labelCourse);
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
    if ((dirtyFlags & 0x3L) != 0) {
      // A null course gives null text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, labelCourse != null ? labelCourse.getCourseName() : null);
    }
  }
}
