/*
 * Binds the AI-ask player layout: twenty views found by id, two of them ViewStubs wrapped in
 * ViewStubProxy, plus one click listener. The constructor links both proxies to this binding
 * before the first rebind is requested. setClickListener stores the listener and sets bit 0x1, and
 * invalidateAll sets 0x2. executeBindings passes the listener to eight views whenever either bit
 * is pending. No observables are registered, so nothing reaches onFieldChange.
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
import androidx.databinding.Bindable;
import androidx.databinding.ViewStubProxy;
import com.dalbevel.ui.play.base.aiask.AIAskSketch;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;
import com.dalbevel.widget.StateFrameLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.webview.JDWebView;
import io.supercharge.shimmerlayout.ShimmerLayout;

/**
 * Binding of layout/view_ai_ask_ll.xml to AiAskPlayerBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewAiAskLlBinding extends AiAskPlayerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sketch_view, 1);
    sViewsWithIds.put(R.id.voice_view, 2);
    sViewsWithIds.put(R.id.back_img, 3);
    sViewsWithIds.put(R.id.back_tv, 4);
    sViewsWithIds.put(R.id.separator_view, 5);
    sViewsWithIds.put(R.id.edit_img, 6);
    sViewsWithIds.put(R.id.exit_img, 7);
    sViewsWithIds.put(R.id.hint_text, 8);
    sViewsWithIds.put(R.id.bottom_line, 9);
    sViewsWithIds.put(R.id.avatar_image, 10);
    sViewsWithIds.put(R.id.left_mask, 11);
    sViewsWithIds.put(R.id.right_mask, 12);
    sViewsWithIds.put(R.id.know_tv, 13);
    sViewsWithIds.put(R.id.action_text, 14);
    sViewsWithIds.put(R.id.shimmer_layout, 15);
    sViewsWithIds.put(R.id.state_layout, 16);
    sViewsWithIds.put(R.id.robot_holder, 17);
    sViewsWithIds.put(R.id.right_holder, 18);
    sViewsWithIds.put(R.id.web_view, 19);
    sViewsWithIds.put(R.id.web_container, 20);
  }

  private long mDirtyFlags = -1L;

  public ViewAiAskLlBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 21 slots: the ConstraintLayout root at index 0 and indices 1 to 20 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
  }

  private ViewAiAskLlBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The stubs at indices 17 and 18 are not inflated here; each ViewStubProxy keeps its stub
    // until it is inflated later.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AIAskSketch) bindings[1], (AIAskVoice) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (View) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8], (View) bindings[9], (ShapeableImageView) bindings[10], (View) bindings[11], (View) bindings[12], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[14], (ShimmerLayout) bindings[15], (StateFrameLayout) bindings[16], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[17]), new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[18]), (JDWebView) bindings[19], (FrameLayout) bindings[20]);
    // Links each proxy to this binding, so a binding inflated from the stub later is created with
    // this binding's component and attached to it; this has to happen before the stub is inflated.
    this.robotHolder.setContainingBinding(this);
    this.rightHolder.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 lies in the 0x3 mask, so the first pass runs the listener block even if no listener
      // was set, handing null to the views.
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
    // Only clickListener is accepted; any other id returns false without touching the flags.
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
    // The field is written before the bit is set, so the pass triggered by requestRebind reads the
    // new listener.
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots are reserved (0 in the constructor), so there is never a change to report.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: setClickListener sets 0x1, and 0x1 & 0x3 is nonzero, so all eight views get the new
    // listener in one pass.
    if ((dirtyFlags & 0x3L) != 0) {
      // The same listener serves eight views, and it can tell them apart only by the View it is
      // handed.
      this.iconImage.setOnClickListener(mClickListener);
      this.titleText.setOnClickListener(mClickListener);
      this.backImage.setOnClickListener(mClickListener);
      this.micImage.setOnClickListener(mClickListener);
      this.hintText.setOnClickListener(mClickListener);
      this.avatarImage.setOnClickListener(mClickListener);
      this.statusText.setOnClickListener(mClickListener);
      this.actionText.setOnClickListener(mClickListener);
    }
  }
}
