/*
 * Binds the lesson row layout to SegmentChildBinding: thirteen views found by id go into the
 * superclass fields, and the lesson variable drives the title text. Each setter stores its value,
 * raises a dirty bit and requests a rebind, so several setter calls before one pass merge into a
 * single executeBindings. The bits are 0x1 for the label LiveData, 0x2 for the lesson and 0x4 for
 * invalidateAll.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;
import com.dalbevel.model.Label;
import com.dalbevel.model.video.Lesson;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout/item_segment_child.xml to SegmentChildBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LessonItemBinding extends SegmentChildBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot numbers follow the superclass constructor's parameter order; 14 slots in all, with slot
    // 0 for the root, which this binding does not pass on.
    sViewsWithIds.put(R.id.bottom_divider, 1);
    sViewsWithIds.put(R.id.price_text, 2);
    sViewsWithIds.put(R.id.iv_play_image, 3);
    sViewsWithIds.put(R.id.top_layout, 4);
    sViewsWithIds.put(R.id.video_icon, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
    sViewsWithIds.put(R.id.video_icon_text, 7);
    sViewsWithIds.put(R.id.iv_unlock, 8);
    sViewsWithIds.put(R.id.iv_status, 9);
    sViewsWithIds.put(R.id.video_title, 10);
    sViewsWithIds.put(R.id.status_text, 11);
    sViewsWithIds.put(R.id.indicator, 12);
    sViewsWithIds.put(R.id.time_text, 13);
  }

  /**
   * Every bit is set until the constructor's invalidateAll resets the value to 0x4.
   */
  private long mDirtyFlags = -1L;

  public LessonItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LessonItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view type declared in the layout, or construction fails with a
    // ClassCastException.
    super(bindingComponent, root, 0, (View) bindings[1], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[3], (ConstraintLayout) bindings[4], (ShapeableImageView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (View) bindings[12], (AppCompatTextView) bindings[13]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 sits above the two variable bits, so one rebind after invalidateAll refreshes
      // everything.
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
    // Only labelData and lesson are recognised; any other id returns false and nothing is stored.
    if (BR.labelData == variableId) {
      setLabelData((MutableLiveData) variable);
    }
    else if (BR.lesson == variableId) {
      setLesson((Lesson) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLabelData(@Nullable MutableLiveData<Label> labelData) {
    // Stores the reference only; it is not registered through updateRegistration, so onFieldChange
    // never hears of its value changes.
    this.mLabelData = labelData;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.labelData);
    super.requestRebind();
  }

  @Override
  public void setLesson(@Nullable Lesson lesson) {
    // Bit 0x2 marks the lesson dirty; the views change only when the scheduled rebind runs.
    this.mLesson = lesson;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.lesson);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable is registered, so there is no field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The row shows its lesson's name.
    if ((dirtyFlags & 0x6L) != 0) {
      // A null lesson gives null text. After setLesson(l), 0x2 & 0x6 is non-zero and the title
      // shows l.getLessonName(); after setLabelData alone, 0x1 & 0x6 is zero and the title is
      // kept.
      TextViewBindingAdapter.setText(this.videoTitle, mLesson != null ? mLesson.getLessonName() : null);
    }
  }
}
