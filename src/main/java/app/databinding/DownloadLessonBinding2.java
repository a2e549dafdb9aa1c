/*
 * Binds one download lesson row: the title text shows the lesson name, and the size text shows the
 * lesson's total length passed through FileUtils.formatSize. setLesson or setVariable stores the
 * lesson, sets a dirty bit and requests a rebind. executeBindings then copies and clears the bits
 * under the instance lock before writing both texts. No observable fields are tracked, so only a
 * new lesson or invalidateAll refreshes the row.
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

import com.zenvaro.jd100.R;
import com.dalbevel.download.model.DownloadLesson;
import app.util2.FileUtils;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class DownloadLessonBinding2 extends DownloadItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes = null;
  @Nullable
  private static final SparseIntArray viewsWithIds = new SparseIntArray();
  static {
    viewsWithIds.put(R.id.item_checkbox, 3);
  }
  /**
   * Bit 0x1 marks a new lesson and bit 0x2 marks a full invalidation; the all-ones start value is
   * replaced by invalidateAll in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public DownloadLessonBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
  }
  private DownloadLessonBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[1]
        , (AppCompatImageView) bindings[3]
        , (ConstraintLayout) bindings[0]
        , (AppCompatTextView) bindings[2]
        );
    // The layout tags used to locate these views during mapping are cleared so the views keep no
    // leftover tag.
    this.titleText.setTag(null);
    this.itemLayout.setTag(null);
    this.sizeText.setTag(null);
    setRootTag(root);
    // Makes the first pass write both texts even before any lesson is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment drops a pending 0x1 bit, but 0x2 alone still passes the 0x3 mask, so
        // the pass writes the same texts.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public void setLesson(@Nullable DownloadLesson Lesson) {
    this.mLesson = Lesson;
    synchronized(this) {
        // The bit is set under the same lock that executeBindings uses to read and clear the
        // flags, so a change made during a pass is kept for the next pass.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(92);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observable field ever reaches this method.
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String lessonLessonName = null;
    com.dalbevel.download.model.DownloadLesson lesson = this.mLesson;
    int longToIntObject = 0;
    java.lang.String fileUtilsFormatSizeLongToIntObject1123 = null;

    // Either bit passes the 0x3 mask. With a null lesson the name stays null and the length stays
    // 0, so the title is cleared and the size text becomes formatSize(0, 1, 3).
    if ((dirtyFlags & 0x3L) != 0) {
        if(lesson != null) {
              // read lesson.lessonName
              lessonLessonName = lesson.getLessonName();
              // read lesson.totalLength
              longToIntObject = lesson.getTotalLength();
        }

        fileUtilsFormatSizeLongToIntObject1123 = FileUtils.formatSize(longToIntObject, 1, 3);
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, lessonLessonName);
        TextViewBindingAdapter.setText(this.sizeText, fileUtilsFormatSizeLongToIntObject1123);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Returns true only for the lesson variable id; any other id is ignored and reported as not
    // set.
    if (com.zenvaro.jd100.BR.lesson == variableId) {
      setLesson((DownloadLesson) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
