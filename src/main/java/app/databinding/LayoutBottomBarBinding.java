/*
 * Drives the video player's bottom control bar from nine ObservableBoolean flags and one click
 * listener. Each flag setter registers its observable in its own slot, 0 to 8, through
 * updateRegistration. Later set() calls then reach onFieldChange and mark the same dirty bit the
 * setter marks, 1 << slot. The listener uses bit 0x200 and a full rebind uses 0x400.
 * executeBindings snapshots and clears the bits, then reapplies only the view properties whose
 * bits are set. It turns each flag into VISIBLE or GONE, or into a selected state.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import com.dalbevel.ui.play.base.view.EnableSeekBar;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/layout_bottom_bar.xml to VideoControlBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutBottomBarBinding extends VideoControlBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.btn_catalog, 1);
    sViewsWithIds.put(R.id.btn_resolution, 2);
    sViewsWithIds.put(R.id.btn_next, 3);
    sViewsWithIds.put(R.id.btn_note, 4);
    sViewsWithIds.put(R.id.btn_prev, 5);
    sViewsWithIds.put(R.id.btn_qa, 6);
    sViewsWithIds.put(R.id.tv_barrage_input, 7);
    sViewsWithIds.put(R.id.btn_speed, 8);
    sViewsWithIds.put(R.id.button_group, 9);
    sViewsWithIds.put(R.id.img_barrage_setting, 10);
    sViewsWithIds.put(R.id.img_barrage_switch, 11);
    sViewsWithIds.put(R.id.img_subtitle, 12);
    sViewsWithIds.put(R.id.play_btn, 13);
    sViewsWithIds.put(R.id.progress_bar, 14);
    sViewsWithIds.put(R.id.subtitle_correction_img, 15);
    sViewsWithIds.put(R.id.subtitle_correction_text, 16);
    sViewsWithIds.put(R.id.subtitle_correction_voice, 17);
    sViewsWithIds.put(R.id.btn_learn_progress, 18);
    sViewsWithIds.put(R.id.tip_text, 19);
    sViewsWithIds.put(R.id.tip_close_text, 20);
  }

  /**
   * Bits 0 to 8 follow the observable slots, bit 9 (0x200) the click listener and bit 10 (0x400) a
   * full rebind. The -1 holds only until invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  public LayoutBottomBarBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private LayoutBottomBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 9 is the number of observable slots used by updateRegistration below. Slots 1 to 20 match
    // sViewsWithIds, and slot 0, which is absent from that table, is passed as the
    // ConstraintLayout. Argument order follows the parent constructor rather than the slot
    // numbers, so each cast must stay matched to its parameter.
    super(bindingComponent, root, 9, (StateTextView) bindings[1], (StateTextView) bindings[2], (StateImageView) bindings[3], (StateTextView) bindings[4], (StateImageView) bindings[5], (StateTextView) bindings[6], (StateTextView) bindings[7], (StateTextView) bindings[8], (LinearLayout) bindings[9], (StateImageView) bindings[10], (StateImageView) bindings[11], (StateImageView) bindings[12], (StateImageView) bindings[13], (EnableSeekBar) bindings[14], (AppCompatImageView) bindings[15], (AppCompatTextView) bindings[16], (AppCompatTextView) bindings[17], (StateTextView) bindings[18], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[20]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x400L;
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
    // Each known id is cast without a check, so a value that is not an ObservableBoolean for a
    // flag id throws ClassCastException. Any other id returns false and changes nothing.
    boolean variableSet = true;
    if (BR.playing == variableId) {
      setPlaying((ObservableBoolean) variable);
    }
    else if (BR.fullscreen == variableId) {
      setFullscreen((ObservableBoolean) variable);
    }
    else if (BR.locked == variableId) {
      setLocked((ObservableBoolean) variable);
    }
    else if (BR.muted == variableId) {
      setMuted((ObservableBoolean) variable);
    }
    else if (BR.showControls == variableId) {
      setShowControls((ObservableBoolean) variable);
    }
    else if (BR.loading == variableId) {
      setLoading((ObservableBoolean) variable);
    }
    else if (BR.speedVisible == variableId) {
      setSpeedVisible((ObservableBoolean) variable);
    }
    else if (BR.seeking == variableId) {
      setSeeking((ObservableBoolean) variable);
    }
    else if (BR.paused == variableId) {
      setPaused((ObservableBoolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPlaying(@Nullable ObservableBoolean isPlaying) {
    // Drops the listener from whatever observable held slot 0 and listens to the new one, or to
    // none when it is null. Only the current object's set() calls then reach onFieldChange as
    // localFieldId 0. The other flag setters do the same with their own slot.
    updateRegistration(0, isPlaying);
    this.mIsPlaying = isPlaying;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.playing);
    super.requestRebind();
  }

  @Override
  public void setFullscreen(@Nullable ObservableBoolean isFullscreen) {
    updateRegistration(1, isFullscreen);
    this.mIsFullscreen = isFullscreen;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.fullscreen);
    super.requestRebind();
  }

  @Override
  public void setLocked(@Nullable ObservableBoolean isLocked) {
    updateRegistration(2, isLocked);
    this.mIsLocked = isLocked;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.locked);
    super.requestRebind();
  }

  @Override
  public void setMuted(@Nullable ObservableBoolean isMuted) {
    updateRegistration(3, isMuted);
    this.mIsMuted = isMuted;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.muted);
    super.requestRebind();
  }

  @Override
  public void setShowControls(@Nullable ObservableBoolean showControls) {
    updateRegistration(4, showControls);
    this.mShowControls = showControls;
    synchronized (this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.showControls);
    super.requestRebind();
  }

  @Override
  public void setLoading(@Nullable ObservableBoolean isLoading) {
    updateRegistration(5, isLoading);
    this.mIsLoading = isLoading;
    synchronized (this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }

  @Override
  public void setSpeedVisible(@Nullable ObservableBoolean isSpeedVisible) {
    updateRegistration(6, isSpeedVisible);
    this.mIsSpeedVisible = isSpeedVisible;
    synchronized (this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.speedVisible);
    super.requestRebind();
  }

  @Override
  public void setSeeking(@Nullable ObservableBoolean isSeeking) {
    updateRegistration(7, isSeeking);
    this.mIsSeeking = isSeeking;
    synchronized (this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.seeking);
    super.requestRebind();
  }

  @Override
  public void setPaused(@Nullable ObservableBoolean isPaused) {
    updateRegistration(8, isPaused);
    this.mIsPaused = isPaused;
    synchronized (this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.paused);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    // No updateRegistration here: a plain listener sends no change events, so only this setter
    // ever marks bit 0x200.
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // flag i (registered in slot i) has dirty bit 1 << i, as its setter
    if (fieldId != BR._all) {
      // Property-specific notifications are ignored and no rebind is requested for them.
      return false;
    }
    // ObservableBoolean.set reports its change with BR._all, so every flag comes through here, and
    // returning true makes the library schedule a rebind. For example, set(true) on the flag in
    // slot 2 gives 1L << 2 = 0x4, which the 0x404 check in executeBindings picks up.
    synchronized (this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  /**
   * Null or false gives GONE and true gives VISIBLE; INVISIBLE is never produced.
   */
  private static int shown(@Nullable ObservableBoolean flag) {
    return flag != null && flag.get() ? View.VISIBLE : View.GONE;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Reads and clears the bits under the lock, so a flag that changes while views are being
      // updated sets a fresh bit and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x600 is the listener bit or a full rebind. The same listener goes to all eighteen views,
    // and a null removes it from all of them.
    if ((dirtyFlags & 0x600L) != 0) {
      this.speedText.setOnClickListener(mClickListener);
      this.qualityText.setOnClickListener(mClickListener);
      this.backButton.setOnClickListener(mClickListener);
      this.forwardText.setOnClickListener(mClickListener);
      this.volumeButton.setOnClickListener(mClickListener);
      this.rateText.setOnClickListener(mClickListener);
      this.lockText.setOnClickListener(mClickListener);
      this.muteText.setOnClickListener(mClickListener);
      this.lockButton.setOnClickListener(mClickListener);
      this.fullscreenButton.setOnClickListener(mClickListener);
      this.playButton.setOnClickListener(mClickListener);
      this.pauseButton.setOnClickListener(mClickListener);
      this.coverImage.setOnClickListener(mClickListener);
      this.currentTimeText.setOnClickListener(mClickListener);
      this.totalTimeText.setOnClickListener(mClickListener);
      this.subtitleText.setOnClickListener(mClickListener);
      this.tipText.setOnClickListener(mClickListener);
      this.tipCloseText.setOnClickListener(mClickListener);
    }
    // The flags as PhoneBottomControlBar hands them over (names of the caller in brackets)
    if ((dirtyFlags & 0x401L) != 0) {  // subtitleVisible: the subtitle button
      // Each check pairs one observable bit with 0x400. A full rebind therefore refreshes every
      // view, while a single flag change touches only its own views; here it is slot 0 (0x1).
      this.playButton.setVisibility(shown(mIsPlaying));
    }
    if ((dirtyFlags & 0x420L) != 0) {  // subtitleOn: the subtitle button's on-state
      // Selected only when the slot 5 flag exists and is true; null counts as false.
      this.playButton.setSelected(mIsLoading != null && mIsLoading.get());
    }
    if ((dirtyFlags & 0x410L) != 0) {  // learnProgressVisible
      this.subtitleText.setVisibility(shown(mShowControls));
    }
    if ((dirtyFlags & 0x500L) != 0) {  // noteVisible
      this.forwardText.setVisibility(shown(mIsPaused));
    }
    if ((dirtyFlags & 0x404L) != 0) {  // qaVisible
      this.rateText.setVisibility(shown(mIsLocked));
    }
    if ((dirtyFlags & 0x408L) != 0) {  // barrageOn: the comment switch
      this.fullscreenButton.setVisibility(shown(mIsMuted));
    }
    if ((dirtyFlags & 0x402L) != 0) {  // barrageEnabled: comments on, with their input and settings
      // Both views follow the slot 1 flag together.
      this.lockButton.setVisibility(shown(mIsFullscreen));
      this.lockText.setVisibility(shown(mIsFullscreen));
    }
    if ((dirtyFlags & 0x440L) != 0) {  // subtitleOptionsEnabled: the subtitle correction button
      // coverImage takes its visibility from slot 6 here and its selected state from slot 7 below,
      // so the two bits update it independently.
      this.coverImage.setVisibility(shown(mIsSpeedVisible));
    }
    if ((dirtyFlags & 0x480L) != 0) {  // subtitleCorrectionEnabled: the correction choices (text, voice)
      this.coverImage.setSelected(mIsSeeking != null && mIsSeeking.get());
      // A true slot 7 flag shows both time texts; false or null hides them with GONE.
      this.currentTimeText.setVisibility(shown(mIsSeeking));
      this.totalTimeText.setVisibility(shown(mIsSeeking));
    }
  }
}
