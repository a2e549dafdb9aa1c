/*
 * Wraps the feedback layout's views. The constructor finds the text input, the reason text and the
 * indicator image by id and hands them to FeedBackBinding, then marks the binding dirty. The
 * layout declares no variables, so setVariable accepts none and executeBindings only takes and
 * clears the pending flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of layout/activity_feed_back.xml to FeedBackBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityFeedBackBinding extends FeedBackBinding {
  /**
   * Null because no included binding layouts are declared.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps each view id to its slot in the bindings array. The constructor casts slots 1 to 3, in
    // this order, to the edit text, the text view and the image view, so the numbers here and
    // those casts must change together.
    sViewsWithIds.put(R.id.feedback_et, 1);
    sViewsWithIds.put(R.id.select_reason_tv, 2);
    sViewsWithIds.put(R.id.select_indicator, 3);
  }

  /**
   * Starts with all bits set; the constructor's invalidateAll narrows it to 0x1. Any nonzero value
   * counts as pending.
   */
  private long mDirtyFlags = -1L;

  public ActivityFeedBackBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The array size 4 covers slot 0 plus slots 1 to 3 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityFeedBackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatEditText) bindings[1], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[3]);
    // Tags the root with this binding so the binding can be found again from the view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is this layout's only flag and means everything must be rebound.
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
    boolean variableSet = true;
    // The layout has no variables, so every id is reported as not set.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and cleared under the same lock the setters use, so a bit set
      // concurrently is either taken now or kept for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
