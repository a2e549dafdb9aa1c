/*
 * Binds a layout that has six views with ids under a ConstraintLayout root and has no variables.
 * mapBindings fills a seven-slot array, with slot 0 for the root and slots 1 to 6 for the views
 * registered in sViewsWithIds, and the constructor passes them to the superclass. With nothing to
 * bind, the dirty-flag cycle only tracks whether a rebind is pending: invalidateAll sets the one
 * flag, and executeBindings clears it without touching any view.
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

/**
 * Binding of layout/view_video_guide_stub.xml to ItemHeaderBinding: the first-play guide that
 * view_video_control.xml's stub inflates; its root is rootLayout, a tap on it hides the guide.
 */
public class ItemHeaderBindingImpl extends ItemHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view id to its slot in the array that mapBindings returns; these slot numbers are
    // the bindings[] indices the private constructor casts.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guide_hand_img, 1);
    sViewsWithIds.put(R.id.guide_title_tv, 2);
    sViewsWithIds.put(R.id.guide_divider, 3);
    sViewsWithIds.put(R.id.guide_tip_tv, 4);
    sViewsWithIds.put(R.id.guide_gesture_img, 5);
    sViewsWithIds.put(R.id.guide_know_tv, 6);
  }

  /**
   * Starts with all bits set, so hasPendingBindings is true even before the constructor's
   * invalidateAll narrows the value to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ItemHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ItemHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes zero local fields, since no observable is registered; this matches onFieldChange
    // always returning false.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6], (ConstraintLayout) bindings[0]);
    this.rootLayout.setTag(null);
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
