/*
 * Holds the two views of the fast-speed tip: the root frame from slot 0 and the tip text found by
 * id in slot 1. No variable is bound, so setVariable rejects every id and executeBindings only
 * clears the dirty flag. Text and visibility are left to whoever holds the fields.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.R;

/**
 * The fast-speed tip inside view_hd_video_control.xml (the fast_speed_layout frame), shown while a long press plays at 2x.
 */
public class HdFastSpeedTipBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fast_speed_tip, 1);
  }

  @NonNull
  public final FrameLayout fastSpeedLayoutRoot;
  @NonNull
  public final TextView fastSpeedTip;

  private long mDirtyFlags = -1L;

  public HdFastSpeedTipBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 is the root slot 0 plus the one id above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private HdFastSpeedTipBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The root has no id in the map. mapBindings puts it in slot 0, so this cast must match the
    // layout's root type.
    this.fastSpeedLayoutRoot = (FrameLayout) bindings[0];
    this.fastSpeedTip = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is the only bit; hasPendingBindings stays true from construction until the first
      // executeBindings.
      mDirtyFlags = 0x1L;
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
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
