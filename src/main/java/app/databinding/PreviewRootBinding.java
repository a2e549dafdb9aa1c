/*
 * Binds one catalog row: the title text follows the lessonNode variable, and the title is marked
 * selected while the lessonNodeObservable field holds a node with the same lesson id. The setters
 * and the observable's change callback only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits under the lock and reruns only the blocks
 * whose mask meets them. Bit 0x1 is the observable, 0x2 is the node and 0x4 is a full invalidate.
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
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.LessonNode;

/**
 * Binding of layout/item_preview_root.xml to ItemPreviewRootBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PreviewRootBinding extends ItemPreviewRootBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
    // the image is slot 1 and the title is slot 2, which matches the casts in the private
    // constructor and the count of 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_icon, 1);
    sViewsWithIds.put(R.id.text_title, 2);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll narrows it to the full-rebind bit
   * 0x4, which every mask in executeBindings includes.
   */
  private long mDirtyFlags = -1L;

  public PreviewRootBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PreviewRootBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, id 0, which is the registration id of the observable.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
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
    if (BR.lessonNodeObservable == variableId) {
      setLessonNodeObservable((ObservableField) variable);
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
  public void setLessonNodeObservable(@Nullable ObservableField<LessonNode> lessonNodeObservable) {
    // Moves the change listener from any earlier observable to this one, so later set calls on it
    // reach onFieldChange with id 0.
    updateRegistration(0, lessonNodeObservable);
    this.lessonNodeObservable = lessonNodeObservable;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.lessonNodeObservable);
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
    // The row shows its catalog node's name and is selected while it is the current lesson.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.textTitle, lessonNode != null ? lessonNode.getLessonName() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: after the observable's value changes, only bit 0x1 is dirty; 0x1 & 0x6 is 0, so
      // the title text is kept, and 0x1 & 0x7 is 1, so only the selection is recomputed. A null
      // observable, value or node leaves the title unselected.
      LessonNode selected = lessonNodeObservable != null ? lessonNodeObservable.get() : null;
      this.textTitle.setSelected(selected != null && lessonNode != null && selected.getLessonId().equals(lessonNode.getLessonId()));
    }
  }
}
