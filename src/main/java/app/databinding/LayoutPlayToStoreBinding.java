/*
 * Connects the play-to-store layout to VideoCellBinding and points one click listener at all eight
 * mapped views. setClickListener stores mClickListener, sets bit 0x1 and calls requestRebind.
 * executeBindings then copies and clears the flags under the lock. Outside the lock, it sets the
 * listener on each view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/layout_play_to_store.xml to VideoCellBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutPlayToStoreBinding extends VideoCellBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 8 match the casts passed to the superclass; slot 0 is the root and is not passed
    // on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.cover_image, 2);
    sViewsWithIds.put(R.id.back_iv, 3);
    sViewsWithIds.put(R.id.badge_image, 4);
    sViewsWithIds.put(R.id.play_image, 5);
    sViewsWithIds.put(R.id.state_image, 6);
    sViewsWithIds.put(R.id.go_to_store_btn, 7);
    sViewsWithIds.put(R.id.message_text, 8);
  }

  /**
   * Bit 0x1 marks clickListener and bit 0x2 a full invalidation; -1 before the constructor runs
   * invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public LayoutPlayToStoreBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Nine slots: the root plus the eight id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private LayoutPlayToStoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (StateImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[7], (TextView) bindings[8]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 falls inside executeBindings' 0x3 mask, so a full invalidation reapplies the current
      // listener, null included.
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
    if (BR.clickListener == variableId) {
      // A value that is not a View.OnClickListener throws ClassCastException.
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // Or-ing keeps a pending 0x2, so both reasons reach the next pass.
      mDirtyFlags |= 0x1L;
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
    // Example: invalidateAll then setClickListener with no pass between leaves 0x2 | 0x1 = 0x3;
    // the mask result is non-zero, so one pass sets the listener on all eight views.
    if ((dirtyFlags & 0x3L) != 0) {
      this.titleText.setOnClickListener(mClickListener);
      this.coverImage.setOnClickListener(mClickListener);
      this.iconImage.setOnClickListener(mClickListener);
      this.badgeImage.setOnClickListener(mClickListener);
      this.playImage.setOnClickListener(mClickListener);
      this.stateImage.setOnClickListener(mClickListener);
      this.durationText.setOnClickListener(mClickListener);
      this.messageText.setOnClickListener(mClickListener);
    }
  }
}
