/*
 * Maps the lesson row's thirteen views with ids into slots 1 to 13 of a fourteen-slot array and
 * passes them to the superclass in its own argument order, which differs from the slot order. The
 * two variables, labelData and lesson, are stored with dirty bits 0x1 and 0x2 and a rebind
 * request. executeBindings only clears the flags, so no view changes from them here, and labelData
 * is not registered, so its value changes do not trigger this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.Label;
import com.dalbevel.model.video.Lesson;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/item_course_lesson.xml to LabelLessonBinding2: the lesson row the adapter
 * fills in code (cover, title, play mark) and the top layout the guide bubble is pinned to. The
 * lesson and the current label are only stored; the adapter applies them to the views.
 */
public class LabelLessonBinding2Impl extends LabelLessonBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.top_layout, 1);
    sViewsWithIds.put(R.id.thumbnail, 2);
    sViewsWithIds.put(R.id.homework_play_image, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.subtitle_text, 5);
    sViewsWithIds.put(R.id.label_text, 6);
    sViewsWithIds.put(R.id.tip_text, 7);
    sViewsWithIds.put(R.id.price_text, 8);
    sViewsWithIds.put(R.id.strike_price_text, 9);
    sViewsWithIds.put(R.id.lock, 10);
    sViewsWithIds.put(R.id.status_image, 11);
    sViewsWithIds.put(R.id.line_view, 12);
    sViewsWithIds.put(R.id.bottom_divider, 13);
  }

  private long mDirtyFlags = -1L;

  public LabelLessonBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private LabelLessonBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments are picked by index, not in slot order: slot 13 (bottom_divider) is the second
    // argument and slot 8 (price_text) the third. Any change to the superclass constructor must
    // keep each index paired with its view.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (View) bindings[13],
        (AppCompatTextView) bindings[8], (AppCompatImageView) bindings[3], (ShapeableImageView) bindings[2],
        (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[10],
        (AppCompatImageView) bindings[11], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[4],
        (View) bindings[12], (AppCompatTextView) bindings[6]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Narrows the all-ones start value to the single invalidate bit; since executeBindings
      // ignores the bits, this only keeps hasPendingBindings true until the next pass.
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
    if (BR.labelData == variableId) {
      // A value that is not a MutableLiveData fails here with a ClassCastException; the Label type
      // argument is not checked.
      setLabelData((MutableLiveData<Label>) variable);
    } else if (BR.lesson == variableId) {
      setLesson((Lesson) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLabelData(@Nullable MutableLiveData<Label> labelData) {
    // Only stored. Unlike an observable field, no observer is attached, so later value changes on
    // this LiveData do not reach the binding.
    this.mLabelData = labelData;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.labelData);
    super.requestRebind();
  }

  @Override
  public void setLesson(@Nullable Lesson lesson) {
    this.mLesson = lesson;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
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
    synchronized (this) {
      // Clears pending work without applying the lesson or labelData to any view.
      mDirtyFlags = 0;
    }
  }
}
