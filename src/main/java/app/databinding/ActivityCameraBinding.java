/*
 * Binds the camera layout to CameraBinding. It finds fifteen views by id and passes them to the
 * superclass, each cast to its widget type. The layout declares no variables, so setVariable
 * refuses every id and executeBindings only clears the flag that invalidateAll set. These views
 * are reached only through the superclass's fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.dalbevel.ui.camera.RoundedCameraView;

/**
 * Binding of layout/activity_camera.xml to CameraBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityCameraBinding extends CameraBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Indices 1 to 15 follow the order of the superclass constructor's view parameters. Changing a
    // number here without changing the cast at the same index in the constructor causes a failed
    // cast or puts a view in the wrong field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_icon, 1);
    sViewsWithIds.put(R.id.camera_view, 2);
    sViewsWithIds.put(R.id.mask_view, 3);
    sViewsWithIds.put(R.id.top_layout, 4);
    sViewsWithIds.put(R.id.flash_icon, 5);
    sViewsWithIds.put(R.id.bottom_layout, 6);
    sViewsWithIds.put(R.id.hint_text, 7);
    sViewsWithIds.put(R.id.title_text, 8);
    sViewsWithIds.put(R.id.tip_text, 9);
    sViewsWithIds.put(R.id.count_text, 10);
    sViewsWithIds.put(R.id.top_divider, 11);
    sViewsWithIds.put(R.id.bottom_divider, 12);
    sViewsWithIds.put(R.id.center_layout, 13);
    sViewsWithIds.put(R.id.shutter_icon, 14);
    sViewsWithIds.put(R.id.album_icon, 15);
  }

  private long mDirtyFlags = -1L;

  public ActivityCameraBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 16 slots: the root at index 0 plus the fifteen ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private ActivityCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root, bindings[0], is not passed on, and the 0 means no observable fields are tracked.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (RoundedCameraView) bindings[2], (View) bindings[3], (ConstraintLayout) bindings[4], (AppCompatImageView) bindings[5], (ConstraintLayout) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (View) bindings[11], (View) bindings[12], (ConstraintLayout) bindings[13], (AppCompatImageView) bindings[14], (AppCompatImageView) bindings[15]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag bit and stands for everything, since there are no variables to give
      // bits of their own.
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
    // The layout defines no variable, so every id is rejected and false is returned.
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
    // Nothing is applied after the flags are cleared, because with no variables there is nothing
    // to push to the views.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
