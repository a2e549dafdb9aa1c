/*
 * Connects the picture-crop layout to the CropImageBinding2 fields. The constructor maps five
 * id-tagged views from the inflated tree into a six-slot array, hands them to the superclass and
 * schedules a first pass. The layout declares no variables, so setVariable rejects every id and
 * executeBindings only clears the dirty mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.canhub.cropper.CropImageView;

/**
 * Binding of layout/activity_picture_crop.xml to CropImageBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityPictureCropBinding extends CropImageBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each value is the slot in the bindings array that mapBindings fills for that id. Slot 0 is
    // kept for the root, which is why the constructor casts only indexes 1 to 5.
    sViewsWithIds.put(R.id.crop_view, 1);
    sViewsWithIds.put(R.id.rotate_image, 2);
    sViewsWithIds.put(R.id.controls_layout, 3);
    sViewsWithIds.put(R.id.bottom_layout, 4);
    sViewsWithIds.put(R.id.close_image, 5);
  }

  /**
   * Starts with every bit set, but invalidateAll in the constructor replaces it with 0x1, the only
   * bit this binding uses.
   */
  private long mDirtyFlags = -1L;

  public ActivityPictureCropBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ActivityPictureCropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 is the count of observed fields. Each cast must match the view type in the layout, or
    // construction fails with ClassCastException.
    super(bindingComponent, root, 0, (CropImageView) bindings[1], (AppCompatImageView) bindings[2], (LinearLayout) bindings[3], (ConstraintLayout) bindings[4], (AppCompatImageView) bindings[5]);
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
    // Returns false for every variable id, which tells the caller that this layout has no
    // variables.
    boolean variableSet = true;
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
    // Reading and clearing the flags under the lock means a rebind requested after this point sets
    // fresh bits instead of being wiped. With no bound expressions, nothing follows the clear.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
