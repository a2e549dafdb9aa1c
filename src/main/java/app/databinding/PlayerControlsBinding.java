/*
 * Ties the phone player's control overlay views to its base binding and hands one shared click
 * listener to its tappable icons and the function text. The constructor maps the root into
 * thirteen slots, slot 0 for the root and slots 1 to 12 for the views keyed in sViewsWithIds, and
 * casts each into the base class in that order. Two variables can be set, a visibility flag and
 * the click listener. Each setter stores its value, marks its dirty bit and schedules a rebind,
 * and executeBindings applies the listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.FrameLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ObservableBoolean;
import com.dalbevel.ui.play.base.view.VideoNextStepLayout;
import com.dalbevel.ui.play.phonePlayer.view.PhoneBottomControlBar;
import com.dalbevel.ui.play.phonePlayer.view.PhoneTopControlBar;
import com.dalbevel.widget.CircleView;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/layout_phone_video_control.xml to VideoPlayerBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PlayerControlsBinding extends VideoPlayerBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each number is the view's slot in the array that mapBindings fills. The constructor's casts
    // depend on these slots, so changing one means changing the matching cast.
    sViewsWithIds.put(R.id.ai_ask_img, 1);
    sViewsWithIds.put(R.id.loading_circle, 2);
    sViewsWithIds.put(R.id.ask_img, 3);
    sViewsWithIds.put(R.id.favorite_icon, 4);
    sViewsWithIds.put(R.id.close_menu_btn, 5);
    sViewsWithIds.put(R.id.controls_layout, 6);
    sViewsWithIds.put(R.id.controls_guideline, 7);
    sViewsWithIds.put(R.id.next_step_layout, 8);
    sViewsWithIds.put(R.id.note_img, 9);
    sViewsWithIds.put(R.id.bottom_control_bar, 10);
    sViewsWithIds.put(R.id.top_control_bar, 11);
    sViewsWithIds.put(R.id.function_text, 12);
  }

  /**
   * Bits: 0x1 is the visibility flag, 0x2 the click listener and 0x4 a full invalidation. The
   * value is -1 until the constructor narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public PlayerControlsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private PlayerControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passes 0 observed local fields; no setter here calls updateRegistration.
    super(bindingComponent, root, 0, (FrameLayout) bindings[1], (CircleView) bindings[2], (StateImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (ConstraintLayout) bindings[6], (Guideline) bindings[7], (VideoNextStepLayout) bindings[8], (StateImageView) bindings[9], (PhoneBottomControlBar) bindings[10], (PhoneTopControlBar) bindings[11], (AppCompatTextView) bindings[12]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.controlsVisible == variableId) {
      setControlsVisible((ObservableBoolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      // Unknown ids return false so the caller can tell this layout has no such variable.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setControlsVisible(@Nullable ObservableBoolean controlsVisible) {
    this.mControlsVisible = controlsVisible;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.controlsVisible);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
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
    // 0x6 covers a new listener (0x2) and a full invalidation (0x4). After setClickListener the
    // flags are 0x2, and 0x2 & 0x6 is nonzero, so all six views receive the same listener. A null
    // listener is passed through to each view as it stands.
    if ((dirtyFlags & 0x6L) != 0) {
      this.aiAskImg.setOnClickListener(mClickListener);
      this.askImg.setOnClickListener(mClickListener);
      this.favoriteIcon.setOnClickListener(mClickListener);
      this.shareIcon.setOnClickListener(mClickListener);
      this.noteImg.setOnClickListener(mClickListener);
      this.functionText.setOnClickListener(mClickListener);
    }
  }
}
