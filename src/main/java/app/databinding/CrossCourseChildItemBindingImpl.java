/*
 * Binds a child row of a cross-course list from one LabelLesson variable, writing its lesson name
 * into titleText; the other views are only passed to the base class. setLesson stores the lesson,
 * sets bit 0x1 and requests a rebind. invalidateAll sets 0x2, and executeBindings rewrites the
 * title when either bit is set.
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
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import com.dalbevel.model.LabelLesson;

/**
 * Binding of layout/item_cross_course_child.xml to CrossCourseChildItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class CrossCourseChildItemBindingImpl extends CrossCourseChildItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Ids fill slots 1 to 5; slot 0, the root, is neither passed to the base class nor kept.
    sViewsWithIds.put(R.id.icon, 1);
    sViewsWithIds.put(R.id.card, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.subtitle_text, 4);
    sViewsWithIds.put(R.id.badge_icon, 5);
  }

  private long mDirtyFlags = -1L;

  public CrossCourseChildItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Six slots, numbered 0 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CrossCourseChildItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields: the lesson is not watched, so a change inside it shows only
    // when setLesson is called again.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5]);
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
    // Any other id is refused without touching mLesson, and the caller sees false.
    if (BR.lesson == variableId) {
      setLesson((LabelLesson) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLesson(@Nullable LabelLesson lesson) {
    this.mLesson = lesson;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lesson);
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
      // Snapshot and clear under the lock, so a setter running during this pass keeps its bit for
      // the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // With no lesson, the title gets null text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mLesson != null ? mLesson.getLessonName() : null);
    }
  }
}
