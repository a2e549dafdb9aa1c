/*
 * Binds a hot-word row that has an icon and a label, driven by a single enabled variable.
 * setEnabled or setVariable stores the value, marks bit 0x1 and requests a rebind. executeBindings
 * then applies the flag to the label, either after that change or after a full invalidation. The
 * icon is only looked up, and the screen sets its image directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of layout/item_search_hot.xml to ToggleItemBinding4: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class SearchHotBinding extends ToggleItemBinding4 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The icon is at slot 1 and the label at slot 2; slot 0 is the root.
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.label_text, 2);
  }

  /**
   * Bit 0x1 marks a change to enabled, and 0x2 marks a full rebind that replaces the starting -1.
   */
  private long mDirtyFlags = -1L;

  public SearchHotBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private SearchHotBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2]);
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
    boolean variableSet = true;
    if (BR.enabled == variableId) {
      // A non-Boolean value fails the cast here; ids other than enabled return false.
      setEnabled((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setEnabled(@Nullable Boolean enabled) {
    this.mEnabled = enabled;
    synchronized (this) {
      // The bit is set under the same lock that executeBindings uses to read and clear the flags,
      // so a change made during a bind is kept for the next one.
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
    // As the pad's hot-word row (IconTextBinding): the flag enables the word's label.
    if ((dirtyFlags & 0x3L) != 0) {
      // safeUnbox maps null to false, so the label stays disabled after the first bind until
      // enabled is set to true.
      this.labelText.setEnabled(safeUnbox(mEnabled));
    }
  }
}
