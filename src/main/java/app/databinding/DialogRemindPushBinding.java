/*
 * Connects the dialog_remind_push layout to InfoGridBinding. The public constructor walks the
 * inflated view tree once and collects views into an array by the slot numbers in sViewsWithIds.
 * The private constructor then hands slots 1 to 12 to the superclass. The layout has no variables,
 * so setVariable and onFieldChange refuse everything, and executeBindings only clears the dirty
 * bit that invalidateAll sets. The dirty flag is read and written under the object's lock because
 * both the scheduling side and the binding pass touch it.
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
 * Binding of layout/dialog_remind_push.xml to InfoGridBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogRemindPushBinding extends InfoGridBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view, so
    // the twelve ids use slots 1 to 12.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider_view, 1);
    sViewsWithIds.put(R.id.arrow_icon, 2);
    sViewsWithIds.put(R.id.label_one, 3);
    sViewsWithIds.put(R.id.label_two, 4);
    sViewsWithIds.put(R.id.image_one, 5);
    sViewsWithIds.put(R.id.image_two, 6);
    sViewsWithIds.put(R.id.label_three, 7);
    sViewsWithIds.put(R.id.image_three, 8);
    sViewsWithIds.put(R.id.label_four, 9);
    sViewsWithIds.put(R.id.label_five, 10);
    sViewsWithIds.put(R.id.confirm_tv, 11);
    sViewsWithIds.put(R.id.cancel_img, 12);
  }

  /**
   * Starts with every bit set, but the constructor's invalidateAll runs after this initializer and
   * leaves the value at 0x1.
   */
  private long mDirtyFlags = -1L;

  public DialogRemindPushBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 13 is the array size: the root in slot 0 plus the twelve mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private DialogRemindPushBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (View) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatImageView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (AppCompatImageView) bindings[12]);
    // Tags the root view so this binding can later be looked up from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only dirty bit this binding uses, and it stands for a full rebind.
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
    // No variable id is recognised, so every call ends by returning false and reports that nothing
    // was applied.
    boolean variableSet = true;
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
      // No view is updated here. Resetting the flags under the lock is what makes
      // hasPendingBindings turn false after a pass.
      mDirtyFlags = 0;
    }
  }
}
