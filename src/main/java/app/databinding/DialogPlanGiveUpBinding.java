/*
 * Finds the plan give-up dialog's six text views and two dividers by id and passes all eight to
 * TextGroupBinding. No variables are bound. The text and click handling for these views are set up
 * outside this class, while the binding only runs the dirty-flag cycle from construction to
 * executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_plan_give_up.xml to TextGroupBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogPlanGiveUpBinding extends TextGroupBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slots run in layout order. The dividers sit at slots 5 and 8, between the text slots,
    // and the private constructor casts those two to plain View.
    sViewsWithIds.put(R.id.tv_first, 1);
    sViewsWithIds.put(R.id.tv_second, 2);
    sViewsWithIds.put(R.id.tv_third, 3);
    sViewsWithIds.put(R.id.tv_fourth, 4);
    sViewsWithIds.put(R.id.view_divider_top, 5);
    sViewsWithIds.put(R.id.tv_fifth, 6);
    sViewsWithIds.put(R.id.tv_sixth, 7);
    sViewsWithIds.put(R.id.view_divider_bottom, 8);
  }

  private long mDirtyFlags = -1L;

  public DialogPlanGiveUpBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 9 is one more than the highest slot index, which is 8 for view_divider_bottom.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogPlanGiveUpBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slots 1 to 4 and 6 to 7 are cast to AppCompatTextView and slots 5 and 8 to View. A type
    // change in the layout makes construction throw a ClassCastException here.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (android.view.View) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (android.view.View) bindings[8]);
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
    // Every id is refused because the layout declares no variables.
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
    // The flag is cleared under the lock, so hasPendingBindings returns false after this point
    // until the next invalidateAll.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
