/*
 * Connects the camera screen's views and applies two variables. setFocusEnabled and
 * setClickListener, also reachable through setVariable, store their value, set their own dirty bit
 * and queue a rebind; the constructor instead calls invalidateAll, which sets the full-rebind bit.
 * executeBindings copies and clears the bits under the lock. It enables or disables the focus mark
 * when its bit or the full bit is set, and gives the single listener to both the back button and
 * the shutter when the listener bit or the full bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.camera.FocusImageView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/activity_take_photo.xml to CameraBinding2: the camera preview with its focus
 * mark and masks, and the control layer (back, shutter, gallery, switch). The click listener goes
 * to the back button and the shutter; the focus flag enables the focus mark.
 */
public class CameraBinding2Impl extends CameraBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 4 to 13 are found by id, and slots 1 to 3 are absent from this table. Together with
    // slot 0 for the root, the array needs 14 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.control_layout, 4);
    sViewsWithIds.put(R.id.top_mask, 5);
    sViewsWithIds.put(R.id.bottom_mask, 6);
    sViewsWithIds.put(R.id.left_mask, 7);
    sViewsWithIds.put(R.id.right_mask, 8);
    sViewsWithIds.put(R.id.control_group, 9);
    sViewsWithIds.put(R.id.shutter_background, 10);
    sViewsWithIds.put(R.id.gallery_button, 11);
    sViewsWithIds.put(R.id.switch_button, 12);
    sViewsWithIds.put(R.id.preview_view, 13);
  }

  // 0x1 focusEnabled, 0x2 clickListener, 0x4 full rebind
  private long mDirtyFlags = -1L;

  public CameraBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CameraBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The argument order follows the superclass constructor, not the slot order. Slot numbers here
    // must therefore stay in line with the table above.
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (ConstraintLayout) bindings[4],
        (FocusImageView) bindings[3], (View) bindings[5], (View) bindings[6], (View) bindings[7],
        (View) bindings[8], (Group) bindings[9], (View) bindings[10], (AppCompatImageButton) bindings[11],
        (View) bindings[2], (AppCompatImageButton) bindings[12], (PreviewView) bindings[13]);
    // Only these three views have values bound to them; their tags are cleared once mapBindings
    // has found them.
    this.backButton.setTag(null);
    this.shutterView.setTag(null);
    this.focusView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is the full-rebind bit. Both masks in executeBindings include 0x4, so the first pass
      // applies every value.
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
    // A value of the wrong type fails the cast; an unknown id returns false without changing
    // anything.
    if (BR.focusEnabled == variableId) {
      setFocusEnabled((Boolean) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFocusEnabled(@Nullable Boolean focusEnabled) {
    this.focusEnabled = focusEnabled;
    synchronized (this) {
      // ORing keeps bits already pending from the other setter or from invalidateAll.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.focusEnabled);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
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
    Boolean focusEnabled = this.focusEnabled;
    View.OnClickListener clickListener = this.clickListener;
    // Mask 0x5 means the focus bit or the full bit. For example, if only setClickListener was
    // called, the flags are 0x2. Then 0x2 & 0x5 = 0, so the focus mark is left alone, while 0x2 &
    // 0x6 = 2 reassigns the listeners.
    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset flag disables the focus mark.
      this.focusView.setEnabled(safeUnbox(focusEnabled));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // A null listener is passed on as is, which removes any earlier listener from both views.
      this.backButton.setOnClickListener(clickListener);
      this.shutterView.setOnClickListener(clickListener);
    }
  }
}
