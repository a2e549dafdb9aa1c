/*
 * Renders one lesson row of the preview list. Its header shows the lesson name and the play-time
 * and progress text, and the name is highlighted when the lesson matches the selected one. The
 * row's LessonNode (flag 0x2) drives the text. An observed ObservableField holding the selected
 * lesson (flag 0x1) drives the highlight, so changing the selection re-renders every row that
 * shares that field. Setters mark a flag and request a rebind, and executeBindings updates only
 * the parts whose flags are set.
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
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.model.LessonNode;
import com.dalbevel.model.LessonPreview;

/**
 * Binding of layout/item_preivew_final.xml to ItemPreviewFinalBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PreviewFinalBinding extends ItemPreviewFinalBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number indexes the array from mapBindings; the constructor casts slots 1 to 11 in this
    // order.
    sViewsWithIds.put(R.id.barrier, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.header_layout, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.subtitle_text, 5);
    sViewsWithIds.put(R.id.content_layout, 6);
    sViewsWithIds.put(R.id.card_layout, 7);
    sViewsWithIds.put(R.id.more_text, 8);
    sViewsWithIds.put(R.id.icon_image, 9);
    sViewsWithIds.put(R.id.recycler_view, 10);
    sViewsWithIds.put(R.id.footer_layout, 11);
  }

  /**
   * Bits: 0x1 is the selection field, 0x2 the lesson node and 0x4 a full invalidation.
   */
  private long mDirtyFlags = -1L;

  public PreviewFinalBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private PreviewFinalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field: slot 0 holds the selection field registered in setLessonNodeField.
    super(bindingComponent, root, 1, (Barrier) bindings[1], (View) bindings[2], (LinearLayout) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (LinearLayout) bindings[6], (ConstraintLayout) bindings[7], (AppCompatTextView) bindings[8], (AppCompatImageView) bindings[9], (RecyclerView) bindings[10], (LinearLayout) bindings[11]);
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
    // Moves the listener from any previous field to this one, or removes it when the new field is
    // null.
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
    // The row's header shows its lesson's name, also for a lesson without sections, and its play time and progress
    // (title_text, which the binder hides for a lesson without sections); the name is selected while it is the
    // current lesson.
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.subtitleText, lessonNode != null ? lessonNode.getLessonName() : null);
      LessonPreview preview = lessonNode != null ? lessonNode.getLessonPreview() : null;
      // With a preview whose playTimeStr() returns A and processStr() returns B, the text is A and
      // B joined by two spaces; a missing node or preview sets null text.
      TextViewBindingAdapter.setText(this.titleText, preview != null ? preview.playTimeStr() + "  " + preview.processStr() : null);
    }
    // 0x7 includes the selection flag, which the text block above ignores because the text does
    // not depend on which lesson is selected.
    if ((dirtyFlags & 0x7L) != 0) {
      LessonNode selected = lessonNodeField != null ? lessonNodeField.get() : null;
      // Compares by lesson id, so two node objects for the same lesson both count as selected. A
      // null field, a null selection or a null node leaves the name unselected.
      this.subtitleText.setSelected(selected != null && lessonNode != null && selected.getLessonId().equals(lessonNode.getLessonId()));
    }
  }
}
