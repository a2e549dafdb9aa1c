/*
 * Connects the inflated phone top bar layout to UserAvatarBinding. Its views are located once, at
 * construction, by their ids and passed to the superclass. The layout declares no variables, so a
 * rebind here only consumes the dirty flags. Whatever the views show is set through the superclass
 * fields by the holder of the binding, not by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/layout_phone_top_bar.xml to UserAvatarBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutPhoneTopBarBinding extends UserAvatarBinding {
  /**
   * Stays null because the layout includes no other binding layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root, so the ten ids fill
   * slots 1 to 10.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.header_layout, 1);
    sViewsWithIds.put(R.id.highlights_tv, 2);
    sViewsWithIds.put(R.id.avatar_image, 3);
    sViewsWithIds.put(R.id.name_text, 4);
    sViewsWithIds.put(R.id.video_control_ask_iv, 5);
    sViewsWithIds.put(R.id.like_icon, 6);
    sViewsWithIds.put(R.id.feature_background_ll, 7);
    sViewsWithIds.put(R.id.video_control_projection_iv, 8);
    sViewsWithIds.put(R.id.comment_icon, 9);
    sViewsWithIds.put(R.id.count_text, 10);
  }

  /**
   * Starts with all bits set, so the binding reads as pending until the constructor's
   * invalidateAll narrows it to the single bit 0x1.
   */
  private long mDirtyFlags = -1L;

  public LayoutPhoneTopBarBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 11 slots: the root plus the ten mapped views, filled by mapBindings as it walks the root's
    // view tree.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private LayoutPhoneTopBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the superclass expects; a layout with another view type at one
    // of these ids fails here with ClassCastException.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (AppCompatImageView) bindings[2], (ShapeableImageView) bindings[3], (AppCompatTextView) bindings[4], (StateImageView) bindings[5], (StateImageView) bindings[6], (LinearLayout) bindings[7], (StateImageView) bindings[8], (StateImageView) bindings[9], (AppCompatTextView) bindings[10]);
    setRootTag(root);
    // Schedules the first pass through executeBindings.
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
    // No variable ids exist for this layout, so every id is refused with false.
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
      mDirtyFlags = 0;
    }
  }
}
