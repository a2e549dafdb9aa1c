/*
 * Binds an ask-page layout to one click-listener variable and keeps a view-stub layout in step
 * with it. The public constructor maps the inflated views into sixteen slots, passes them to the
 * superclass, clears the tags on the root and the state image, and queues a first bind. Setting
 * the listener or invalidating sets bits in mDirtyFlags and requests a rebind. executeBindings
 * then takes and clears those bits under the object lock, attaches the listener to the state
 * image, and runs the stub's own bindings once that stub is inflated.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class AiAskBinding6 extends AskPageBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Each entry maps a view id to its slot in the bindings array. Slots 0 and 1 are not listed;
    // they hold the root and the state image, whose tags the constructor clears.
    sViewsWithIds.put(com.zenvaro.jd100.R.id.webView, 2);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.guideline, 3);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.pos_view, 4);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.webView_fl, 5);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.ai_webView_close, 6);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.ai_state_Layout, 7);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.aiWebView, 8);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.aiAskVoice, 9);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.shimmerLayout, 10);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.img_head, 11);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.header_title, 12);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.item1, 13);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.ai_ask_sketch, 14);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.view_stub_photo, 15);
  }
  // 0x1: clickListener changed, 0x2: full rebind
  private long mDirtyFlags = -1L;

  public AiAskBinding6(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an array of this size, so it must reach slot 15, the highest index used
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  private AiAskBinding6(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The zero is the count of observed local fields, which is why onFieldChange ignores every
    // change. Slot 15 is wrapped in a ViewStubProxy so the stub can be inflated later.
    super(bindingComponent, root, 0
      , (com.dalbevel.ui.play.base.aiask.AIAskSketch) bindings[14]
      , (com.dalbevel.ui.play.base.aiask.AIAskVoice) bindings[9]
      , (com.dalbevel.widget.StateFrameLayout) bindings[7]
      , (com.zenvaro.webview.JDWebView) bindings[8]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (com.zenvaro.widget.StateImageView) bindings[1]
      , (androidx.constraintlayout.widget.Guideline) bindings[3]
      , (android.view.View) bindings[12]
      , (android.view.View) bindings[11]
      , (android.view.View) bindings[13]
      , (android.view.View) bindings[4]
      , (io.supercharge.shimmerlayout.ShimmerLayout) bindings[10]
      , (com.zenvaro.widget.StateConstraintLayout) bindings[0]
      , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[15])
      , (com.zenvaro.webview.JDWebView) bindings[2]
      , (android.widget.FrameLayout) bindings[5]
      );
    // initialize components
    this.stateImage.setTag(null);
    this.stateLayout.setTag(null);
    // Linking the proxy to this binding lets a later-inflated stub layout be driven from here, as
    // executeBindings does.
    this.includedBinding.setContainingBinding(this);
    setRootTag(root);
    // Replaces the initial all-ones flags with the full-rebind bit, so the first pass applies the
    // listener even while it is still null.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and zeroing inside the lock means a setter called during a pass sets fresh bits
        // for the next pass instead of losing them.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.clickListener;

    // The mask 0x3 covers both bits. After invalidateAll the flags are 0x2, and 0x2 & 0x3 is
    // nonzero, so the listener, null included, is applied.
    if ((dirtyFlags & 0x3L) != 0) {
        this.stateImage.setOnClickListener(clickListener);
    }
    // the inflated stub layout is bound along with this one
    if (this.includedBinding.getBinding() != null) {
        // Before the stub is inflated getBinding() returns null and this step is skipped.
        ViewDataBinding.executeBindingsOn(this.includedBinding.getBinding());
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Any other id leaves the listener untouched and is reported through a false return.
    if (com.zenvaro.jd100.BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
