/*
 * Attaches the popup menu item layout to PopupMenuBinding: the root LinearLayout and seven id
 * views are found once and passed to the superclass. The layout declares no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only manage the single dirty bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of layout/layout_popup_menu.xml to PopupMenuBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutPopupMenuBinding extends PopupMenuBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The seven ids fill slots 1 to 7; slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.footer_layout, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.subtitle_text, 4);
    sViewsWithIds.put(R.id.item_layout, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.bottom_layout, 7);
  }

  private long mDirtyFlags = -1L;

  public LayoutPopupMenuBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Eight slots: the root plus the seven id views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private LayoutPopupMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed first and cast to LinearLayout; slot 6 is taken as a plain View,
    // so the divider may be any view class.
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (ImageView) bindings[1], (LinearLayout) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (TextView) bindings[4], (LinearLayout) bindings[5], (View) bindings[6], (LinearLayout) bindings[7]);
    setRootTag(root);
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
    // Every id is refused, since no variables are declared.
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
      // Clearing the flags is the whole pass; hasPendingBindings then reports false until the next
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
