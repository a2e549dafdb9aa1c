/*
 * Maps the player control layout's fourteen id'd views into typed public fields and keeps three
 * variables, of which only the click listener reaches a view. The public constructor finds the
 * views with mapBindings, and the private one casts each slot to its field and wraps slot 8 in its
 * own binding. Each setter stores its value, sets one dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock and sets the ask image's listener
 * when the listener bit or the full-rebind bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.hdplayer.hdcontrol.view.HdPlayerControlFoot;
import com.dalbevel.ui.hdplayer.hdcontrol.view.HdPlayerControlHead;
import com.dalbevel.ui.hdplayer.hdcontrol.view.HdPlayerSpeedLayout;
import com.dalbevel.ui.hdplayer.hdcontrol.view.NewReplyMessageLayout;
import com.dalbevel.ui.hdplayer.hdcontrol.view.PlusVideoLayout;
import com.dalbevel.ui.hdplayer.hdcontrol.view.ScrollSeekLayout;
import com.dalbevel.ui.hdplayer.hdcontrol.view.VideoStateLayout;
import com.dalbevel.ui.hdplayer.hdcontrol.view.VideoTcpLoadingLayout;
import com.dalbevel.ui.play.base.view.VideoGestureLayout;
import com.dalbevel.ui.play.base.view.VideoVolumeLayout;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/view_hd_video_control.xml, the older pad player's control layer (HdVideoControl): the video surface, gesture and state overlays, the top and bottom bars, the ask button and the speed panel.
 */
public class HdVideoControlBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot numbers index the array that mapBindings returns. Slot 0 is the root, so ids start at
    // 1, and the count passed to mapBindings must stay one more than the highest slot: 15 here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.texture_view, 1);
    sViewsWithIds.put(R.id.gesture_layout, 2);
    sViewsWithIds.put(R.id.gesture_tip_view, 3);
    sViewsWithIds.put(R.id.scroll_seek_layout, 4);
    sViewsWithIds.put(R.id.net_speed_layout, 5);
    sViewsWithIds.put(R.id.state_layout, 6);
    sViewsWithIds.put(R.id.plus_video_layout, 7);
    sViewsWithIds.put(R.id.fast_speed_layout, 8);
    sViewsWithIds.put(R.id.control_head, 9);
    sViewsWithIds.put(R.id.control_foot, 10);
    sViewsWithIds.put(R.id.username_text, 11);
    sViewsWithIds.put(R.id.ask_img, 12);
    sViewsWithIds.put(R.id.check_message_layout, 13);
    sViewsWithIds.put(R.id.speed_layout, 14);
  }

  @NonNull
  public final TextureView textureView;
  @NonNull
  public final VideoGestureLayout gestureLayout;
  @NonNull
  public final VideoVolumeLayout gestureTipView;
  @NonNull
  public final ScrollSeekLayout scrollSeekLayout;
  @NonNull
  public final VideoTcpLoadingLayout netSpeedLayout;
  @NonNull
  public final VideoStateLayout stateLayout;
  @NonNull
  public final PlusVideoLayout plusVideoLayout;
  @NonNull
  public final HdFastSpeedTipBinding fastSpeedLayout;
  @NonNull
  public final HdPlayerControlHead controlHead;
  @NonNull
  public final HdPlayerControlFoot controlFoot;
  @NonNull
  public final TextView usernameText;
  @NonNull
  public final ImageView askImg;
  @NonNull
  public final NewReplyMessageLayout checkMessageLayout;
  @NonNull
  public final HdPlayerSpeedLayout speedLayout;
  /**
   * These three values are only set through their typed setters, because setVariable routes no
   * variable id to them.
   */
  @Nullable
  protected View.OnClickListener mClickListener;
  @Nullable
  protected ObservableBoolean mFullScreen;
  @Nullable
  protected Boolean mIsFullScreen;

  /**
   * Dirty bits: 0x1 click listener, 0x2 fullScreen, 0x4 isFullScreen, 0x8 full rebind. Starting at
   * -1 marks everything pending until invalidateAll in the constructor narrows it to 0x8.
   */
  private long mDirtyFlags = -1L;

  public HdVideoControlBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private HdVideoControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.textureView = (TextureView) bindings[1];
    this.gestureLayout = (VideoGestureLayout) bindings[2];
    this.gestureTipView = (VideoVolumeLayout) bindings[3];
    this.scrollSeekLayout = (ScrollSeekLayout) bindings[4];
    this.netSpeedLayout = (VideoTcpLoadingLayout) bindings[5];
    this.stateLayout = (VideoStateLayout) bindings[6];
    this.plusVideoLayout = (PlusVideoLayout) bindings[7];
    // Slot 8 is the root of an included layout, so it gets its own binding object instead of a
    // cast, and its views are reached through fastSpeedLayout.
    this.fastSpeedLayout = new HdFastSpeedTipBinding(bindingComponent, (View) bindings[8]);
    this.controlHead = (HdPlayerControlHead) bindings[9];
    this.controlFoot = (HdPlayerControlFoot) bindings[10];
    this.usernameText = (TextView) bindings[11];
    this.askImg = (ImageView) bindings[12];
    this.checkMessageLayout = (NewReplyMessageLayout) bindings[13];
    this.speedLayout = (HdPlayerSpeedLayout) bindings[14];
    // setRootTag records this binding on the root. invalidateAll then schedules the first
    // executeBindings, so the listener field is applied even if no setter is ever called.
    setRootTag(root);
    invalidateAll();
  }

  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Only stores the value and marks bit 0x2. The ObservableBoolean is not registered for changes,
   * and executeBindings reads neither full-screen variable.
   */
  public void setFullScreen(@Nullable ObservableBoolean fullScreen) {
    this.mFullScreen = fullScreen;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    requestRebind();
  }

  @Nullable
  public ObservableBoolean getFullScreen() {
    return mFullScreen;
  }

  public void setIsFullScreen(@Nullable Boolean isFullScreen) {
    this.mIsFullScreen = isFullScreen;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    requestRebind();
  }

  @Nullable
  public Boolean getIsFullScreen() {
    return mIsFullScreen;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs: 0x8 alone stands for every binding, because the mask in
      // executeBindings includes it.
      mDirtyFlags = 0x8L;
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
    long dirtyFlags;
    // Reading and clearing the flags in one locked step means a setter that runs meanwhile leaves
    // a fresh bit for the next pass instead of being lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x9 is the listener bit plus the full-rebind bit. After setClickListener only 0x1 is set,
    // and 0x1 & 0x9 is nonzero, so the listener is reapplied. A full-screen change alone (0x2 or
    // 0x4) skips it. A null listener is passed on unchanged.
    if ((dirtyFlags & 0x9L) != 0) {
      this.askImg.setOnClickListener(mClickListener);
    }
  }
}
