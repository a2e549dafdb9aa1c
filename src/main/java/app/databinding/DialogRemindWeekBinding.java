/*
 * Binds the dialog_remind_week layout to ListItemBinding, which receives a RecyclerView, the
 * empty_text view and the cancel and confirm controls. The public constructor collects the views
 * by slot, and the private one passes them up, tags the root and marks everything dirty so that
 * one pass is scheduled. Because the layout has no variables, setVariable answers false and each
 * pass only resets the dirty bits.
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
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/dialog_remind_week.xml to ListItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogRemindWeekBinding extends ListItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Five ids take slots 1 to 5, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel_img, 1);
    sViewsWithIds.put(R.id.confirm_tv, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.list_view, 4);
    sViewsWithIds.put(R.id.empty_text, 5);
  }

  private long mDirtyFlags = -1L;

  public DialogRemindWeekBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 6 is the root slot plus the five mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogRemindWeekBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (RecyclerView) bindings[4], (AppCompatTextView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Any nonzero value means a pass is pending. 0x1 is the single bit in use.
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
    // Every id is refused with false.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, so no field change ever arrives to react
    // to.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Only the bits are cleared; no view changes.
      mDirtyFlags = 0;
    }
  }
}
