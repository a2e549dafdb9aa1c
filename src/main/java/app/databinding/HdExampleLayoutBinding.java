/*
 * Binds the example layer: mapBindings finds seven views by id into slots 1 to 7, and the
 * constructor casts them into public fields, wrapping slot 7, a ViewStub, in a ViewStubProxy. The
 * one variable, the click listener, is set only through setClickListener, since setVariable
 * rejects every id. Setting it marks bit 0x1, and executeBindings then attaches it to the close
 * button. invalidateAll marks bit 0x2, which executeBindings also handles, so a full rebind
 * attaches the listener again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.dalbevel.ui.play.base.aiask.AIAskSketch;
import com.dalbevel.ui.play.base.aiask.AIAskVoice;
import com.zenvaro.jd100.R;
import com.zenvaro.webview.JDWebView;

/**
 * Binding of layout/hd_example_layout.xml, the player's example layer: the example page's web view, the blank cover shown while a page loads, and the close button (clicks go to the clickListener); over them the AI page the example page opens (scriptWebView) with its voice input and sketch, and the photo view's stub.
 */
public class HdExampleLayoutBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.webView, 1);
    sViewsWithIds.put(R.id.blank_view, 2);
    sViewsWithIds.put(R.id.close_img, 3);
    sViewsWithIds.put(R.id.script_web_view, 4);
    sViewsWithIds.put(R.id.voice_view, 5);
    sViewsWithIds.put(R.id.sketch, 6);
    sViewsWithIds.put(R.id.photo_holder, 7);
  }

  @NonNull
  public final JDWebView webView;
  @NonNull
  public final View blankView;
  @NonNull
  public final ImageView closeImg;
  @NonNull
  public final JDWebView scriptWebView;
  @NonNull
  public final AIAskVoice voiceView;
  @NonNull
  public final AIAskSketch sketch;
  @NonNull
  public final ViewStubProxy photoHolder;
  @Nullable
  protected View.OnClickListener mClickListener;

  private long mDirtyFlags = -1L;

  public HdExampleLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the root in slot 0 plus the seven ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private HdExampleLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.webView = (JDWebView) bindings[1];
    this.blankView = (View) bindings[2];
    this.closeImg = (ImageView) bindings[3];
    this.scriptWebView = (JDWebView) bindings[4];
    this.voiceView = (AIAskVoice) bindings[5];
    this.sketch = (AIAskSketch) bindings[6];
    // The stub is wrapped rather than cast because after inflation it is replaced in the
    // hierarchy. The proxy holds the stub until then and the inflated view afterwards.
    this.photoHolder = new ViewStubProxy((android.view.ViewStub) bindings[7]);
    // Lets the proxy build the inflated layout's binding with this binding's component when the
    // stub inflates.
    this.photoHolder.setContainingBinding(this);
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

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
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
    // clickListener cannot be reached by variable id; any id returns false.
    return false;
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
    if ((dirtyFlags & 0x3L) != 0) {
      // Example: a null listener detaches any earlier one, while a non-null listener also makes
      // the close button clickable.
      this.closeImg.setOnClickListener(mClickListener);
    }
  }
}
