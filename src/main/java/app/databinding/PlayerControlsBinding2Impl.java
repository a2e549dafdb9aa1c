/*
 * Builds the offline player's control binding from a 56-slot view array and keeps two nested
 * bindings in step with it: the included tip layout in slot 52 and the guide stub in slot 53.
 * Invalidation, pending-binding checks, the lifecycle owner and every rebind are forwarded to the
 * included binding. The stub's binding is rebound only once it exists. The only variable is the
 * click listener, which executeBindings hands to the controls whenever the listener or a full
 * invalidation is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.dalbevel.jdl.view.BatteryView;
import com.dalbevel.ui.play.base.view.EnableSeekBar;
import com.dalbevel.ui.play.base.view.VideoGestureLayout;
import com.dalbevel.ui.play.base.view.VideoVolumeLayout;
import com.dalbevel.widget.delay.ContentLoadingProgressBar;
import com.dalbevel.widget.delay.ContentLoadingTextView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/view_video_control.xml (the offline player's control, VideoControl) to
 * PlayerControlsBinding2: the views are found by id, the 2x-speed tip is the included
 * view_hd_speed_play (stateHolder) and the first-play guide is the stub of view_video_guide_stub
 * (extraBinding). The click listener goes to the views whose ids VideoControl.onClick handles.
 */
public class PlayerControlsBinding2Impl extends PlayerControlsBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // 56 matches the slot count passed to mapBindings. The include is registered under root index
    // 0 and placed in slot 52, which is why 52 is absent from sViewsWithIds below.
    sIncludes = new ViewDataBinding.IncludedLayouts(56);
    sIncludes.setIncludes(0, new String[] {"view_hd_speed_play"}, new int[] {52}, new int[] {R.layout.view_hd_speed_play});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_tv, 1);
    sViewsWithIds.put(R.id.back_img, 2);
    sViewsWithIds.put(R.id.user_name_tv, 3);
    sViewsWithIds.put(R.id.ask_img, 4);
    sViewsWithIds.put(R.id.battery_view, 5);
    sViewsWithIds.put(R.id.top_bar, 6);
    sViewsWithIds.put(R.id.top_divider, 7);
    sViewsWithIds.put(R.id.catalog_layout, 8);
    sViewsWithIds.put(R.id.catalog_rv, 9);
    sViewsWithIds.put(R.id.catalog_tv, 10);
    sViewsWithIds.put(R.id.change_catalog_tv, 11);
    sViewsWithIds.put(R.id.catalog_fl, 12);
    sViewsWithIds.put(R.id.bottom_layout, 13);
    sViewsWithIds.put(R.id.bottom_barrier, 14);
    sViewsWithIds.put(R.id.error_msg_tv, 15);
    sViewsWithIds.put(R.id.gesture_layout, 16);
    sViewsWithIds.put(R.id.handle_error_tv, 17);
    sViewsWithIds.put(R.id.current_time_tv, 18);
    sViewsWithIds.put(R.id.total_time_tv, 19);
    sViewsWithIds.put(R.id.loading_anim, 20);
    sViewsWithIds.put(R.id.next_section_bar, 21);
    sViewsWithIds.put(R.id.next_section_name_tv, 22);
    sViewsWithIds.put(R.id.next_section_time_tv, 23);
    sViewsWithIds.put(R.id.mute_img, 24);
    sViewsWithIds.put(R.id.catalog_tip_divider, 25);
    sViewsWithIds.put(R.id.catalog_count_tv, 26);
    sViewsWithIds.put(R.id.catalog_time_tv, 27);
    sViewsWithIds.put(R.id.play_btn, 28);
    sViewsWithIds.put(R.id.play_next_btn, 29);
    sViewsWithIds.put(R.id.play_pre_btn, 30);
    sViewsWithIds.put(R.id.play_section_note_tv, 31);
    sViewsWithIds.put(R.id.play_section_qa_tv, 32);
    sViewsWithIds.put(R.id.play_speed_tv, 33);
    sViewsWithIds.put(R.id.province_tv, 34);
    sViewsWithIds.put(R.id.hint_sub_tv, 35);
    sViewsWithIds.put(R.id.right_tool_layout, 36);
    sViewsWithIds.put(R.id.projection_tv, 37);
    sViewsWithIds.put(R.id.seek_bar, 38);
    sViewsWithIds.put(R.id.seek_layout, 39);
    sViewsWithIds.put(R.id.seek_current_tv, 40);
    sViewsWithIds.put(R.id.seek_total_tv, 41);
    sViewsWithIds.put(R.id.speed_fl, 42);
    sViewsWithIds.put(R.id.speed_layout, 43);
    sViewsWithIds.put(R.id.speed_rv, 44);
    sViewsWithIds.put(R.id.state_layout, 45);
    sViewsWithIds.put(R.id.buffer_progress, 46);
    sViewsWithIds.put(R.id.buffer_text, 47);
    sViewsWithIds.put(R.id.texture_view, 48);
    sViewsWithIds.put(R.id.center_title_tv, 49);
    sViewsWithIds.put(R.id.section_name_tv, 50);
    sViewsWithIds.put(R.id.duration_tv, 51);
    // Slot 53 is a ViewStub, which the constructor wraps in a ViewStubProxy; slots 54 and 55
    // follow it.
    sViewsWithIds.put(R.id.guide_stub, 53);
    sViewsWithIds.put(R.id.volume_view, 54);
    sViewsWithIds.put(R.id.mute_tv, 55);
  }

  /**
   * Bits: 0x1 is the click listener and 0x2 a full invalidation. The value is -1 until the
   * constructor narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public PlayerControlsBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 56, sIncludes, sViewsWithIds));
  }

  private PlayerControlsBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (StateImageView) bindings[2], (AppCompatTextView) bindings[3], (StateImageView) bindings[4], (BatteryView) bindings[5], (LinearLayout) bindings[6], (View) bindings[7], (ConstraintLayout) bindings[8], (RecyclerView) bindings[9], (StateTextView) bindings[10], (StateTextView) bindings[11], (FrameLayout) bindings[12], (ConstraintLayout) bindings[13], (Barrier) bindings[14], (AppCompatTextView) bindings[15], (VideoGestureLayout) bindings[16], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[18], (AppCompatTextView) bindings[19], (LottieAnimationView) bindings[20], (LinearLayout) bindings[21], (AppCompatTextView) bindings[22], (AppCompatTextView) bindings[23], (StateImageView) bindings[24], (View) bindings[25], (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[27], (StateImageView) bindings[28], (StateImageView) bindings[29], (StateImageView) bindings[30], (StateTextView) bindings[31], (StateTextView) bindings[32], (StateTextView) bindings[33], (AppCompatTextView) bindings[34], (AppCompatTextView) bindings[35], (ConstraintLayout) bindings[36], (StateImageView) bindings[37], (EnableSeekBar) bindings[38], (LinearLayout) bindings[39], (TextView) bindings[40], (TextView) bindings[41], (FrameLayout) bindings[42], (LinearLayout) bindings[43], (RecyclerView) bindings[44], (ConstraintLayout) bindings[45], (ContentLoadingProgressBar) bindings[46], (ContentLoadingTextView) bindings[47], (TextureView) bindings[48], (AppCompatTextView) bindings[49], (AppCompatTextView) bindings[50], (AppCompatTextView) bindings[51], (ContainerLayoutBinding) bindings[52], new ViewStubProxy((ViewStub) bindings[53]), (VideoVolumeLayout) bindings[54], (AppCompatTextView) bindings[55]);
    // Lets the stub's binding, once inflated, find this binding as its parent.
    this.extraBinding.setContainingBinding(this);
    // Registers the included binding as a child of this one.
    setContainedBinding(this.stateHolder);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    // The included layout keeps its own dirty flags, so it must be invalidated separately or it
    // would keep showing stale values.
    stateHolder.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // This binding's own flags are clear at this point, so the answer depends only on whether the
    // included binding still has work.
    return stateHolder.hasPendingBindings();
  }

  /**
   * Only the click listener is accepted; any other id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.clickListener == variableId) {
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
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Forwarded so the included binding uses the same lifecycle owner as this one.
    stateHolder.setLifecycleOwner(lifecycleOwner);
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
    View.OnClickListener clickListener = mClickListener;
    // 0x3 fires for a new listener or a full invalidation. For example, the constructor's
    // invalidateAll leaves 0x2, so the first pass attaches the listener, which is null until
    // setClickListener runs.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backImage.setOnClickListener(clickListener);
      this.closeImage.setOnClickListener(clickListener);
      this.speedText.setOnClickListener(clickListener);
      this.qualityText.setOnClickListener(clickListener);
      this.containerLayout.setOnClickListener(clickListener);
      this.durationText.setOnClickListener(clickListener);
      this.prevImage.setOnClickListener(clickListener);
      this.playImage.setOnClickListener(clickListener);
      this.rateOne.setOnClickListener(clickListener);
      this.rateTwo.setOnClickListener(clickListener);
      this.rateThree.setOnClickListener(clickListener);
      this.volumeImage.setOnClickListener(clickListener);
      this.frameLayout2.setOnClickListener(clickListener);
    }
    // Runs on every pass, even when no flag of this binding is set, so the included binding's own
    // pending changes are applied along with this one.
    executeBindingsOn(stateHolder);
    // Null until the guide stub is inflated.
    if (extraBinding.getBinding() != null) {
      executeBindingsOn(extraBinding.getBinding());
    }
  }
}
