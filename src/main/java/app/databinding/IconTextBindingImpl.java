/*
 * Binds a hot-search row made of an icon and a keyword text, with one Boolean variable that turns
 * the text's enabled state on or off. setEnabled, or setVariable with BR.enabled, stores the value
 * and marks bit 0x1. executeBindings applies it when that bit or the full-rebind bit 0x2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/item_search_hot_pad.xml to IconTextBinding: the hot icon and the keyword
 * text; the enabled flag is applied to the text.
 */
public class IconTextBindingImpl extends IconTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the icon is found by id, in slot 2. The text in slot 1 is not in the id map and is
    // mapped from its layout tag, and the root is slot 0, so the count is 3.
    sViewsWithIds.put(R.id.icon_view, 2);
  }

  // 0x1 enabled, 0x2 full rebind
  private long mDirtyFlags = -1L;

  public IconTextBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private IconTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[1]);
    // Clears the text's mapping tag once the view has been captured.
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.enabled == variableId) {
      setEnabled((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setEnabled(@Nullable Boolean enabled) {
    this.enabled = enabled;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.enabled);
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
    Boolean enabled = this.enabled;
    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox turns null into false, so an unset or null enabled value greys the text. The
      // icon's state is never changed.
      this.labelText.setEnabled(safeUnbox(enabled));
    }
  }
}
