/*
 * Binds a root constraint layout holding two web views and an image. It declares no variables, so
 * a rebind only clears the dirty bit set by invalidateAll. The constructor finds the four views,
 * passes the three children to the superclass and keeps the root in its own field. It then clears
 * the root's layout tag and schedules one rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

public class TipsWebBinding extends DualWebBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 1 to 3 hold the children and slot 0 the root, so the array size is 4.
    sViewsWithIds.put(R.id.tips_web_view, 1);
    sViewsWithIds.put(R.id.tips_img, 2);
    sViewsWithIds.put(R.id.interaction_web_view, 3);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public TipsWebBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private TipsWebBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the views in its own order: interaction web view (slot 3), image (slot
    // 2), then tips web view (slot 1).
    super(bindingComponent, root, 0
        , (com.zenvaro.webview.JDWebView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (com.zenvaro.webview.JDWebView) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // The root's layout tag is cleared before setRootTag attaches this binding to it.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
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
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Starts all ones; invalidateAll in the constructor replaces it with 0x1.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables are declared, so every id is rejected.
    return false;
  }
}
