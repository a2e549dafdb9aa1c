/*
 * Binds the storage dialog's layout to the views declared by CourseItemBinding2. There are no
 * variables, so the binding's work is the view lookup in the constructor plus a single dirty flag.
 * invalidateAll sets that flag, executeBindings clears it, and hasPendingBindings reports whether
 * it is still set.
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
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of layout/dialog_storage.xml to CourseItemBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogStorageBinding extends CourseItemBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The eleven ids take slots 1 to 11. The root, in slot 0, is not handed to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.name_text, 2);
    sViewsWithIds.put(R.id.code_text, 3);
    sViewsWithIds.put(R.id.top_divider, 4);
    sViewsWithIds.put(R.id.bottom_divider, 5);
    sViewsWithIds.put(R.id.internal_cl, 6);
    sViewsWithIds.put(R.id.arrow_image, 7);
    sViewsWithIds.put(R.id.time_text, 8);
    sViewsWithIds.put(R.id.status_text, 9);
    sViewsWithIds.put(R.id.action_text, 10);
    sViewsWithIds.put(R.id.external_cl, 11);
  }

  private long mDirtyFlags = -1L;

  public DialogStorageBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 12 slots: the root plus the eleven ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DialogStorageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass takes the external container (slot 11) first and then slots 1 to 10 in order,
    // so the argument order is not slot order. Moving an id to another slot means changing both
    // the map and this call.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[11], (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (View) bindings[4], (View) bindings[5], (ConstraintLayout) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10]);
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
    // Always false, since the layout declares no variable.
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
      // Nothing is bound; the pass only resets the flag.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
