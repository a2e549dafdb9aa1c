/*
 * Supplies PlayerLayoutBinding with the fourteen views of a video player surface. These are the
 * danmaku overlay, the gesture, reply, seek, controls, state, subtitle, loading and volume layers,
 * the texture view, the transform container, two text views and a cover view. The constructor
 * resolves them from the inflated tree by id and passes them on in slot order. No variables are
 * bound, so after construction the only work is flag bookkeeping: invalidateAll sets bit 0x1 and
 * schedules a pass, and executeBindings clears it.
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
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import com.bytedance.danmaku.render.engine.DanmakuView;
import com.dalbevel.ui.play.base.view.NewReplyMessageLayout;
import com.dalbevel.ui.play.base.view.ScrollSeekLayout;
import com.dalbevel.ui.play.base.view.VideoGestureLayout;
import com.dalbevel.ui.play.base.view.VideoStateLayout;
import com.dalbevel.ui.play.base.view.VideoSubtitleLayout;
import com.dalbevel.ui.play.base.view.VideoTcpLoadingLayout;
import com.dalbevel.ui.play.base.view.VideoVolumeLayout;
import com.skydoves.transformationlayout.TransformationLayout;

/**
 * Binding of layout/view_base_video_control.xml to PlayerLayoutBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewBaseVideoControlBinding extends PlayerLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot numbers follow the order in which the parent constructor takes its view arguments. Slot
    // 0 is the root, which is not passed as a typed view, so 15 slots hold 14 views.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.danmaku_view, 1);
    sViewsWithIds.put(R.id.gesture_layout, 2);
    sViewsWithIds.put(R.id.reply_layout, 3);
    sViewsWithIds.put(R.id.seek_layout, 4);
    sViewsWithIds.put(R.id.controls_layout, 5);
    sViewsWithIds.put(R.id.state_layout, 6);
    sViewsWithIds.put(R.id.subtitle_layout, 7);
    sViewsWithIds.put(R.id.loading_layout, 8);
    sViewsWithIds.put(R.id.texture_view, 9);
    sViewsWithIds.put(R.id.transform_layout, 10);
    sViewsWithIds.put(R.id.volume_layout, 11);
    sViewsWithIds.put(R.id.tip_text, 12);
    sViewsWithIds.put(R.id.username_view, 13);
    sViewsWithIds.put(R.id.cover_view, 14);
  }

  /**
   * Only bit 0x1 is used; it means a pass is pending.
   */
  private long mDirtyFlags = -1L;

  public ViewBaseVideoControlBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The array needs one slot per mapped id plus the root, or the casts in the other constructor
    // would index past its end.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ViewBaseVideoControlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view class in the layout or one of its subclasses. A mismatch
    // throws ClassCastException during construction.
    super(bindingComponent, root, 0, (DanmakuView) bindings[1], (VideoGestureLayout) bindings[2], (NewReplyMessageLayout) bindings[3], (ScrollSeekLayout) bindings[4], (LinearLayout) bindings[5], (VideoStateLayout) bindings[6], (VideoSubtitleLayout) bindings[7], (VideoTcpLoadingLayout) bindings[8], (TextureView) bindings[9], (TransformationLayout) bindings[10], (VideoVolumeLayout) bindings[11], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (View) bindings[14]);
    setRootTag(root);
    // Marks the first pass as pending, so hasPendingBindings is true until executeBindings runs.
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
    boolean variableSet = true;
    // Every id is refused, since no variables are bound.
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
      dirtyFlags = mDirtyFlags;
      // Clearing the flags is the whole pass; there are no expressions to evaluate.
      mDirtyFlags = 0;
    }
  }
}
