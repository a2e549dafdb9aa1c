/*
 * Binds a horizontal lesson row: the subtitle shows a LessonNode's name, and the root container is
 * selected while a shared ObservableField holds a lesson with the same id. The field sits in
 * observable slot 0, so setting it anywhere makes onFieldChange mark bit 0x1 and rebind every row
 * registered to it. The title text is mapped but not bound here.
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
import androidx.databinding.ObservableField;
import com.dalbevel.model.LessonNode;

/**
 * Binding of layout/item_horizontal_lesson_item.xml to HorizontalLessonItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class HorizontalLessonItemBinding2 extends HorizontalLessonItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
  }

  private long mDirtyFlags = -1L;

  public HorizontalLessonItemBinding2(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private HorizontalLessonItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is the container, and slots 1 and 2 are the title and subtitle texts from
    // the id map, so the count is 3.
    super(bindingComponent, root, 1, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bits: 0x1 lessonNodeField or its content, 0x2 lessonNode, 0x4 full rebind.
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
    if (BR.lessonNodeField == variableId) {
      setLessonNodeField((ObservableField) variable);
    }
    else if (BR.lessonNode == variableId) {
      setLessonNode((LessonNode) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLessonNodeField(@Nullable ObservableField<LessonNode> lessonNodeField) {
    // Replacing the field first unregisters the previous one from slot 0, so only the current
    // field can trigger rebinding. A null field leaves the slot empty.
    updateRegistration(0, lessonNodeField);
    this.lessonNodeField = lessonNodeField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lessonNodeField);
    super.requestRebind();
  }

  @Override
  public void setLessonNode(@Nullable LessonNode lessonNode) {
    this.lessonNode = lessonNode;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.lessonNode);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The selected lesson changed: rebind the highlight.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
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
    // The row shows its lesson's (or catalog's) name.
    if ((dirtyFlags & 0x6L) != 0) {
      // Mask 0x6 covers a new lessonNode or a full rebind; a selection change (0x1) alone leaves
      // the text as it is.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, lessonNode != null ? lessonNode.getLessonName() : null);
    }
    // The current lesson's row is selected (catalog rows are never the current lesson).
    if ((dirtyFlags & 0x7L) != 0) {
      LessonNode selected = lessonNodeField != null ? lessonNodeField.get() : null;
      // Ids are compared with equals rather than the node objects, so a different instance of the
      // same lesson still matches. Example: the field holds id 7 and this non-catalog row is
      // lesson 7, so it is selected, while row 8 or a catalog row is not. Null field content or a
      // null lessonNode gives false.
      this.container.setSelected(selected != null && lessonNode != null && !lessonNode.isCatalog()
          && selected.getLessonId().equals(lessonNode.getLessonId()));
    }
  }
}
