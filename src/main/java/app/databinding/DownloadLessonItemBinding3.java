/*
 * Binds a downloading-lesson row to DownloadItemBinding2's views and fills two of them from a
 * DownloadLesson: the name and a downloaded-of-total size. setDownloadLesson stores the lesson,
 * sets bit 0x1 and requests a rebind, and invalidateAll sets bit 0x2. executeBindings clears the
 * bits and rewrites the two texts when either bit is set and a lesson is present. The other views,
 * such as the speed text and the status icon, are found but not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.Space;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import com.dalbevel.download.model.DownloadLesson;
import com.dalbevel.widget.DownloadView;

/**
 * Binding of layout/item_download_ing.xml to DownloadItemBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DownloadLessonItemBinding3 extends DownloadItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ids fill slots 1 to 12 in the order the superclass constructor takes them.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.end, 1);
    sViewsWithIds.put(R.id.action_text, 2);
    sViewsWithIds.put(R.id.download_view, 3);
    sViewsWithIds.put(R.id.name_text, 4);
    sViewsWithIds.put(R.id.iv_download_action, 5);
    sViewsWithIds.put(R.id.motion_layout, 6);
    sViewsWithIds.put(R.id.process_text, 7);
    sViewsWithIds.put(R.id.start, 8);
    sViewsWithIds.put(R.id.top, 9);
    sViewsWithIds.put(R.id.tv_download_size, 10);
    sViewsWithIds.put(R.id.iv_status, 11);
    sViewsWithIds.put(R.id.tv_download_speed, 12);
  }

  private long mDirtyFlags = -1L;

  public DownloadLessonItemBinding3(@Nullable DataBindingComponent bindingComponent, View root) {
    // 13 slots: the root plus twelve ids. Slot 0 is not passed to the superclass.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DownloadLessonItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Space) bindings[1], (AppCompatTextView) bindings[2], (DownloadView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (MotionLayout) bindings[6], (AppCompatTextView) bindings[7], (Space) bindings[8], (Space) bindings[9], (AppCompatTextView) bindings[10], (AppCompatImageView) bindings[11], (AppCompatTextView) bindings[12]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, kept apart from the lesson bit 0x1.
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
    // Only BR.downloadLesson is accepted, and a value of another type fails at the cast.
    if (BR.downloadLesson == variableId) {
      setDownloadLesson((DownloadLesson) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDownloadLesson(@Nullable DownloadLesson downloadLesson) {
    // The lesson is kept as given. Its values are read only when the next pass runs.
    this.mDownloadLesson = downloadLesson;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.downloadLesson);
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A null lesson leaves both texts as they were while the flags are still cleared, so setting
    // null does not blank the row.
    if ((dirtyFlags & 0x3L) != 0 && mDownloadLesson != null) {
      // the lesson's name and how much of it is here: downloaded / total
      this.nameText.setText(mDownloadLesson.getLessonName());
      // Joins two formatSize results with "/", the downloaded length first and the total second.
      // Both calls pass the same two extra arguments, so the two halves share one format.
      this.tvDownloadSize.setText(app.util2.FileUtils.formatSize(mDownloadLesson.getDownloadedLength(), 1, 3)
          + "/" + app.util2.FileUtils.formatSize(mDownloadLesson.getTotalLength(), 1, 3));
    }
  }
}
