/*
 * Maps the player's control layout onto the superclass's typed fields, with 36 views with ids in
 * slots 1 to 36 of a 37-slot array, and routes their taps to one shared listener. The only
 * variable is clickListener: setClickListener stores it, marks bit 0x1 and requests a rebind, and
 * executeBindings then sets it on each listed view in one pass. Nothing observable is registered,
 * so apart from invalidateAll (bit 0x2) the views change only when a new listener is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.TextureView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.dalbevel.jdl.view.BatteryView;
import com.dalbevel.ui.play.base.view.EnableSeekBar;
import com.dalbevel.ui.play.base.view.VideoGestureLayout;
import com.dalbevel.ui.play.base.view.VideoVolumeLayout;
import com.dalbevel.widget.delay.ContentLoadingProgressBar;
import com.dalbevel.widget.delay.ContentLoadingTextView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/jdl_view_video_control.xml to PlayerControlsBinding3: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class JdlViewVideoControlBinding extends PlayerControlsBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id's number is the index its view gets in the array that mapBindings returns, and the
    // private constructor reads the same indices. Adding a view therefore needs a new entry here,
    // a larger array size and a matching constructor argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_img, 1);
    sViewsWithIds.put(R.id.battery_view, 2);
    sViewsWithIds.put(R.id.speed_fl, 3);
    sViewsWithIds.put(R.id.catalog_recycler_view, 4);
    sViewsWithIds.put(R.id.catalog_tv, 5);
    sViewsWithIds.put(R.id.player_container, 6);
    sViewsWithIds.put(R.id.controls_layout, 7);
    sViewsWithIds.put(R.id.time_text, 8);
    sViewsWithIds.put(R.id.gesture_layout, 9);
    sViewsWithIds.put(R.id.handle_error_tv, 10);
    sViewsWithIds.put(R.id.loading_anim, 11);
    sViewsWithIds.put(R.id.bottom_bar, 12);
    sViewsWithIds.put(R.id.speed_text, 13);
    sViewsWithIds.put(R.id.quality_text, 14);
    sViewsWithIds.put(R.id.lock_iv, 15);
    sViewsWithIds.put(R.id.play_next_btn, 16);
    sViewsWithIds.put(R.id.play_pre_btn, 17);
    sViewsWithIds.put(R.id.skip_text, 18);
    sViewsWithIds.put(R.id.play_speed_tv, 19);
    sViewsWithIds.put(R.id.title_text, 20);
    sViewsWithIds.put(R.id.seek_bar, 21);
    sViewsWithIds.put(R.id.volume_bar, 22);
    sViewsWithIds.put(R.id.brightness_text, 23);
    sViewsWithIds.put(R.id.volume_text, 24);
    sViewsWithIds.put(R.id.catalog_fl, 25);
    sViewsWithIds.put(R.id.speed_ll, 26);
    sViewsWithIds.put(R.id.side_recycler, 27);
    sViewsWithIds.put(R.id.side_layout, 28);
    sViewsWithIds.put(R.id.progress_bar, 29);
    sViewsWithIds.put(R.id.loading_text, 30);
    sViewsWithIds.put(R.id.texture_view, 31);
    sViewsWithIds.put(R.id.share_text, 32);
    sViewsWithIds.put(R.id.like_text, 33);
    sViewsWithIds.put(R.id.comment_text, 34);
    sViewsWithIds.put(R.id.volume_overlay, 35);
    sViewsWithIds.put(R.id.ratio_text, 36);
  }

  private long mDirtyFlags = -1L;

  public JdlViewVideoControlBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The size 37 covers slot 0 plus the 36 id slots registered above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
  }

  private JdlViewVideoControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts must match the actual view classes in the layout; a mismatch throws a
    // ClassCastException when the binding is built. Zero local fields are passed because no
    // observable is watched.
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (BatteryView) bindings[2], (LinearLayout) bindings[3], (RecyclerView) bindings[4], (StateTextView) bindings[5], (FrameLayout) bindings[6], (ConstraintLayout) bindings[7], (AppCompatTextView) bindings[8], (VideoGestureLayout) bindings[9], (AppCompatTextView) bindings[10], (LottieAnimationView) bindings[11], (LinearLayout) bindings[12], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[14], (StateImageView) bindings[15], (StateImageView) bindings[16], (StateImageView) bindings[17], (StateTextView) bindings[18], (AppCompatTextView) bindings[19], (AppCompatTextView) bindings[20], (EnableSeekBar) bindings[21], (LinearLayout) bindings[22], (TextView) bindings[23], (TextView) bindings[24], (FrameLayout) bindings[25], (LinearLayout) bindings[26], (RecyclerView) bindings[27], (ConstraintLayout) bindings[28], (ContentLoadingProgressBar) bindings[29], (ContentLoadingTextView) bindings[30], (TextureView) bindings[31], (AppCompatTextView) bindings[32], (AppCompatTextView) bindings[33], (AppCompatTextView) bindings[34], (VideoVolumeLayout) bindings[35], (AppCompatTextView) bindings[36]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces the flags with the invalidate bit; mask 0x3 in executeBindings includes it, so
      // the current listener field is applied even if setClickListener was never called.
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
      setClickListener((View.OnClickListener) variable);
    }
    else {
      // Any other id, including ids that are valid for other layouts, is left unset and reported
      // with false.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    // Stores the listener in the superclass's field without applying it; the views pick it up on
    // the next executeBindings.
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false in every case: no observable field is registered, so there is nothing to mark
    // dirty.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every view here shares one listener, so the listener has to tell taps apart, for example by
    // the clicked view's id; a null listener is set on every view just the same.
    if ((dirtyFlags & 0x3L) != 0) {
      // These views are read from superclass fields and number twenty, fewer than the 36 mapped
      // ids; any view not named in this block gets no listener from this binding.
      this.backIv.setOnClickListener(clickListener);
      this.speedFl.setOnClickListener(clickListener);
      this.catalogFl.setOnClickListener(clickListener);
      this.stateTitle.setOnClickListener(clickListener);
      this.timeText.setOnClickListener(clickListener);
      this.durationText.setOnClickListener(clickListener);
      this.speedText.setOnClickListener(clickListener);
      this.qualityText.setOnClickListener(clickListener);
      this.playIv.setOnClickListener(clickListener);
      this.pauseIv.setOnClickListener(clickListener);
      this.skipText.setOnClickListener(clickListener);
      this.rateText.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.brightnessText.setOnClickListener(clickListener);
      this.volumeText.setOnClickListener(clickListener);
      this.loadingText.setOnClickListener(clickListener);
      this.shareText.setOnClickListener(clickListener);
      this.likeText.setOnClickListener(clickListener);
      this.commentText.setOnClickListener(clickListener);
      this.ratioText.setOnClickListener(clickListener);
    }
  }
}
