/*
 * Wraps the camera-capture layout's views. The close, shutter, flash and album images, the
 * CameraView, the name, subtitle and status texts, a divider and two spacer views go with the root
 * ConstraintLayout to AbstractCameraBinding. The layout has no variables, so the only flag set
 * after construction is the full-rebind bit 0x1, and executeBindings just clears it.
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
import com.otaliastudios.cameraview.CameraView;

/**
 * Binding of layout/activity_paipai_camera.xml to AbstractCameraBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPaipaiCameraBinding extends AbstractCameraBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Eleven id slots. The constructor's casts rely on this numbering: for example, slot 3 is the
    // CameraView, and slots 7 and 8 are plain View spacers.
    sViewsWithIds.put(R.id.take_close_img, 1);
    sViewsWithIds.put(R.id.subtitle_text, 2);
    sViewsWithIds.put(R.id.camera_view, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.take_photo_img, 5);
    sViewsWithIds.put(R.id.name_text, 6);
    sViewsWithIds.put(R.id.space_left, 7);
    sViewsWithIds.put(R.id.space_right, 8);
    sViewsWithIds.put(R.id.flash_light_img, 9);
    sViewsWithIds.put(R.id.album_img, 10);
    sViewsWithIds.put(R.id.status_text, 11);
  }

  /**
   * Holds -1 until the constructor's invalidateAll sets it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public ActivityPaipaiCameraBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 12 slots: slot 0 for the root plus slots 1 to 11.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityPaipaiCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 is passed ninth, between the spacers and the flash image, following the
    // parent constructor's order rather than slot order.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (CameraView) bindings[3], (View) bindings[4], (AppCompatImageView) bindings[5], (AppCompatTextView) bindings[6], (View) bindings[7], (View) bindings[8], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[10], (AppCompatTextView) bindings[11]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is this layout's only flag.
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
    // No variables exist, so every id is rejected.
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
      // Copies and zeroes the flag under the lock; there are no bound expressions to apply.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
