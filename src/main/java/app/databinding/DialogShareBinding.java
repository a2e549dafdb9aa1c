/*
 * Binds dialog_share to DetailHeaderBinding with nine views: three labels, an info LinearLayout, a
 * divider and four image icons. The public constructor fills a ten-entry array from the view tree.
 * The private one passes slots 1 to 9 to the superclass, tags the root and requests one pass.
 * There are no variables, so executeBindings changes no view and only clears the dirty flag that
 * hasPendingBindings reads.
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
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of layout/dialog_share.xml to DetailHeaderBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogShareBinding extends DetailHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // These numbers decide which superclass parameter each view reaches: slot n becomes the n-th
    // view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_label, 1);
    sViewsWithIds.put(R.id.info_layout, 2);
    sViewsWithIds.put(R.id.subtitle_label, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.value_label, 5);
    sViewsWithIds.put(R.id.icon_one, 6);
    sViewsWithIds.put(R.id.icon_two, 7);
    sViewsWithIds.put(R.id.icon_three, 8);
    sViewsWithIds.put(R.id.icon_four, 9);
  }

  private long mDirtyFlags = -1L;

  public DialogShareBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 10 is the root slot plus nine ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private DialogShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (LinearLayout) bindings[2], (AppCompatTextView) bindings[3], (View) bindings[4], (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9]);
    setRootTag(root);
    // Sets bit 0x1 and requests the first pass.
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
    // Every variable id is refused.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so there is never a change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Resets the flag so that hasPendingBindings returns false until the next invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
