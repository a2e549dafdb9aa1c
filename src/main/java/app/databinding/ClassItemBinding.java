/*
 * Maps the item's start, end and description texts, a centre guideline, the root ConstraintLayout
 * and a StateImageView onto InfoItemBinding; no data is bound. The constructor maps six slots,
 * passes them in the superclass's parameter order, stores itself on the root and calls
 * invalidateAll. Each later pass only clears the dirty flag, so hasPendingBindings reads true from
 * construction until the first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/item_change_study_content.xml to InfoItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ClassItemBinding extends InfoItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids map to slots 1 to 5; slot 0 is the root, so mapBindings is asked for 6 entries.
    sViewsWithIds.put(R.id.start_text, 1);
    sViewsWithIds.put(R.id.end_text, 2);
    sViewsWithIds.put(R.id.center_guide, 3);
    sViewsWithIds.put(R.id.set_top_iv, 4);
    sViewsWithIds.put(R.id.desc_text, 5);
  }

  private long mDirtyFlags = -1L;

  public ClassItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ClassItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is passed fourth, as the ConstraintLayout, to match the superclass parameter order.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (Guideline) bindings[3], (ConstraintLayout) bindings[0], (StateImageView) bindings[4], (AppCompatTextView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This single full-rebind bit replaces the all-ones value set by the field initializer.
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
    // No variable ids are declared, so setVariable always reports false.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this binding never asks for a rebind here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Clearing under the lock pairs with invalidateAll and hasPendingBindings, which use the
      // same monitor.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
