/*
 * Binds one teacher card of a course introduction. It maps five id'd views into the base class.
 * When a Teacher is set, it writes the teacher's name, certification and description into the
 * name, tag and description views. Nothing is observed, so changes inside a Teacher appear only
 * after setTeacher or invalidateAll.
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
import com.dalbevel.model.Teacher;

/**
 * Binding of layout/item_course_intro_teacher.xml to ItemCourseIntroTeacherBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemCourseIntroTeacherBinding2 extends ItemCourseIntroTeacherBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.desc_text, 3);
    sViewsWithIds.put(R.id.avatar_image, 4);
    sViewsWithIds.put(R.id.tag_text, 5);
  }

  /**
   * Bits: 0x1 teacher, 0x2 everything. The constructor's invalidateAll replaces the initial -1
   * with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemCourseIntroTeacherBinding2(@Nullable DataBindingComponent bindingComponent, View root) {
    // 6 = the root plus the five id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ItemCourseIntroTeacherBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed slots. The casts go by array index, so each index must match its put in the
    // static block.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[5]);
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
    if (BR.teacher == variableId) {
      setTeacher((Teacher) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTeacher(@Nullable Teacher teacher) {
    this.teacher = teacher;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.teacher);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots are registered, so there is nothing to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The teacher's name, certificate and introduction (the screen loads the photo itself).
    if ((dirtyFlags & 0x3L) != 0) {
      // 0x3 covers both bits. A null teacher sets all three texts to null instead of leaving the
      // old ones.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, teacher != null ? teacher.getName() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagText, teacher != null ? teacher.getCertification() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, teacher != null ? teacher.getDesc() : null);
    }
  }
}
