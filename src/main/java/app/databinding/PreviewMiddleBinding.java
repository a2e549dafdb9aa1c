/*
 * Renders one catalog row of the preview list. title0 shows the node's lesson name and is marked
 * selected when its lesson id equals that of the node held in a shared ObservableField. The row's
 * LessonNode (flag 0x1) feeds the text, and the observed field (flag 0x2) feeds the selection. A
 * set() on that field reaches onFieldChange, which marks 0x2, so only the highlight is
 * re-rendered.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.LessonNode;

/**
 * Binding of layout/item_preview_middle.xml to ItemPreviewMiddleBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PreviewMiddleBinding extends ItemPreviewMiddleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider10, 1);
    sViewsWithIds.put(R.id.title0, 2);
  }

  /**
   * Bits: 0x1 is the lesson node, 0x2 the selection field and 0x4 a full invalidation. The first
   * two are the reverse of PreviewFinalBinding's.
   */
  private long mDirtyFlags = -1L;

  public PreviewMiddleBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PreviewMiddleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: the selection field at slot 0.
    super(bindingComponent, root, 1, (View) bindings[1], (AppCompatTextView) bindings[2]);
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
    if (BR.lessonNode == variableId) {
      setLessonNode((LessonNode) variable);
    }
    else if (BR.lessonNodeField == variableId) {
      setLessonNodeField((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLessonNode(@Nullable LessonNode lessonNode) {
    this.mLessonNode = lessonNode;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lessonNode);
    super.requestRebind();
  }

  @Override
  public void setLessonNodeField(@Nullable ObservableField<LessonNode> lessonNodeField) {
    // Moves the change listener from the old field to the new one; with null, nothing is observed.
    updateRegistration(0, lessonNodeField);
    this.mLessonNodeField = lessonNodeField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.lessonNodeField);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The selected lesson changed: rebind the highlight.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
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
    LessonNode lessonNode = mLessonNode;
    // The row shows its catalog node's name and is selected while it is the current lesson.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.title0, lessonNode != null ? lessonNode.getLessonName() : null);
    }
    // After a set() on the field the flags are 0x2, so only this block runs and setSelected
    // follows the lesson ids. A null field, selection or node gives false.
    if ((dirtyFlags & 0x7L) != 0) {
      LessonNode selected = mLessonNodeField != null ? mLessonNodeField.get() : null;
      this.title0.setSelected(selected != null && lessonNode != null && selected.getLessonId().equals(lessonNode.getLessonId()));
    }
  }
}
