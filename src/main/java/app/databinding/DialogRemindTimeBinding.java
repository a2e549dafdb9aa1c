/*
 * Binds the dialog_remind_time layout to WheelPickerBinding2 and passes it three WheelView pickers
 * together with cancel, confirm, divider and text views. The view tree is scanned once in the
 * public constructor, and the views found are handed to the superclass by slot. invalidateAll then
 * queues a first pass. With no variables in the layout, each pass does nothing but clear the 0x1
 * dirty bit.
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
import com.zenvaro.widget.WheelView;

/**
 * Binding of layout/dialog_remind_time.xml to WheelPickerBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogRemindTimeBinding extends WheelPickerBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Uses slots 1 to 7. Slot 0 stays free for the root, which is why the array below has eight
    // entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.year_wheel, 1);
    sViewsWithIds.put(R.id.cancel_img, 2);
    sViewsWithIds.put(R.id.confirm_tv, 3);
    sViewsWithIds.put(R.id.month_wheel, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.day_wheel, 6);
    sViewsWithIds.put(R.id.cancel_text, 7);
  }

  private long mDirtyFlags = -1L;

  public DialogRemindTimeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 8 is the root slot plus the seven mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogRemindTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1, 4 and 6 are the year_wheel, month_wheel and day_wheel views. Each cast must match
    // the view class in the layout, or construction fails with a ClassCastException.
    super(bindingComponent, root, 0, (WheelView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (WheelView) bindings[4], (View) bindings[5], (WheelView) bindings[6], (AppCompatTextView) bindings[7]);
    setRootTag(root);
    // Queues the first binding pass. hasPendingBindings returns true until that pass runs.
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
    // No variable is recognised, so false is returned for every id.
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
      // Clearing the flags is all that a binding pass does for this layout.
      mDirtyFlags = 0;
    }
  }
}
