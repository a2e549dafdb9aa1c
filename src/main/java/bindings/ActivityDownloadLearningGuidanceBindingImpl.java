/*
 * Data binding for a layout with no variables and no views found by id. Its only dirty bit is the
 * invalidate-all flag, and executeBindings clears that flag without applying anything.
 */
package bindings;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/activity_download_learning_guidance.xml to ActivityDownloadLearningGuidanceBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 */
public class ActivityDownloadLearningGuidanceBindingImpl extends ActivityDownloadLearningGuidanceBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No ids are mapped, so mapBindings with a count of 1 holds only the root.
    sViewsWithIds = null;
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll then leaves only 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityDownloadLearningGuidanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ActivityDownloadLearningGuidanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // No variables exist, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    // Reading and clearing the flags under the lock makes hasPendingBindings false until the next
    // invalidateAll.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

  }
}
