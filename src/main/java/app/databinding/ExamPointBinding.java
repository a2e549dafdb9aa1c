/*
 * Connects an inflated exam-point row to its views and shows the lesson's name. The public
 * constructor collects the row's views by id through mapBindings, and setExamPointLesson stores
 * the lesson and marks it dirty. executeBindings later writes the name into textA. mDirtyFlags is
 * the only shared state: bit 0x1 means the lesson changed and 0x2 means everything must be
 * rebound, and both are read and cleared under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.model.ExamPointLesson;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_exam_point.xml to ItemExamPointBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ExamPointBinding extends ItemExamPointBinding {
  /**
   * Null because this layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so the
   * largest slot, 9, calls for an array of 10.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.view_a, 1);
    sViewsWithIds.put(R.id.view_b, 2);
    sViewsWithIds.put(R.id.text_a, 3);
    sViewsWithIds.put(R.id.text_b, 4);
    sViewsWithIds.put(R.id.state_text, 5);
    sViewsWithIds.put(R.id.image_icon, 6);
    sViewsWithIds.put(R.id.text_c, 7);
    sViewsWithIds.put(R.id.text_d, 8);
    sViewsWithIds.put(R.id.view_c, 9);
  }

  /**
   * -1 marks every bit dirty only until the constructor's invalidateAll replaces it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ExamPointBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ExamPointBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's type in the layout, or a ClassCastException is thrown here.
    super(bindingComponent, root, 0, (View) bindings[1], (View) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (StateTextView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (View) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning rather than OR-ing is enough, because 0x2 alone makes executeBindings rewrite
      // every binding.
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
    // Returns false for ids this layout does not declare, so callers can tell whether the variable
    // was used. A value of the wrong type throws ClassCastException in the cast.
    if (BR.examPointLesson == variableId) {
      setExamPointLesson((ExamPointLesson) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExamPointLesson(@Nullable ExamPointLesson examPointLesson) {
    this.examPointLesson = examPointLesson;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.examPointLesson);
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
      // Copying and clearing under the lock means a setter that runs during the pass sets its bit
      // for the next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The row shows its exam point's name.
    if ((dirtyFlags & 0x3L) != 0) {
      // Either bit passes the 0x3 test. Right after construction the flags are 0x2, and 0x2 & 0x3
      // = 0x2, so the text is written even if no lesson was set. A null lesson sets the text to
      // null.
      TextViewBindingAdapter.setText(this.textA, examPointLesson != null ? examPointLesson.getHotspotName() : null);
    }
  }
}
