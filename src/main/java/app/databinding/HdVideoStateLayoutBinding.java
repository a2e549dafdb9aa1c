/*
 * Binds the video state overlay's four views into the LottieButtonBinding fields and routes one
 * click handler onto its three text labels. The handler arrives either directly or through
 * setVariable with BR.clickHandler. Setting it marks bit 0x1, and executeBindings applies it when
 * that bit or the full-rebind bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Binding of layout/hd_video_state_layout.xml to LottieButtonBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class HdVideoStateLayoutBinding extends LottieButtonBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 4 are passed to the superclass constructor in this order, and slot 0 is the root,
    // so the count given to mapBindings is 5.
    sViewsWithIds.put(R.id.left_label, 1);
    sViewsWithIds.put(R.id.handle_error_tv, 2);
    sViewsWithIds.put(R.id.lottie_icon, 3);
    sViewsWithIds.put(R.id.action_label, 4);
  }

  private long mDirtyFlags = -1L;

  public HdVideoStateLayoutBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private HdVideoStateLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (LottieAnimationView) bindings[3], (AppCompatTextView) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, and it alone is enough to pass the 0x3 mask in
      // executeBindings.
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
    // Any other id returns false, which tells the caller this binding has no such variable. A
    // value for clickHandler that is not a listener fails the cast.
    if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of this binding are told about the new handler before the rebind is scheduled.
    notifyPropertyChanged(BR.clickHandler);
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
    // Only the three text labels get the handler; the lottie icon gets none. A null handler clears
    // their listeners.
    if ((dirtyFlags & 0x3L) != 0) {
      this.leftLabel.setOnClickListener(mClickHandler);
      this.rightLabel.setOnClickListener(mClickHandler);
      this.actionLabel.setOnClickListener(mClickHandler);
    }
  }
}
