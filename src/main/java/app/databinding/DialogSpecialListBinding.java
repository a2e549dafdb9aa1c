/*
 * Binds the special-list dialog's layout to the views declared by CourseListBinding5. The layout
 * has no variables, so beyond finding the views the binding tracks only a single full-rebind flag.
 * The constructor maps the tree into six slots and gives the superclass the five id'd views plus
 * the root as a StateConstraintLayout. It then marks itself dirty so that the first pass runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.widget.MaxRecyclerView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/dialog_special_list.xml to CourseListBinding5: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogSpecialListBinding extends CourseListBinding5 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ids take slots 1 to 5. Slot 0 is the root, which is passed to the superclass as its
    // fifth view argument.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_compat_image_view, 1);
    sViewsWithIds.put(R.id.state_text_view, 2);
    sViewsWithIds.put(R.id.max_recycler_view, 3);
    sViewsWithIds.put(R.id.app_compat_text_view, 4);
    sViewsWithIds.put(R.id.app_compat_text_view2, 5);
  }

  private long mDirtyFlags = -1L;

  public DialogSpecialListBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogSpecialListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (StateTextView) bindings[2], (MaxRecyclerView) bindings[3], (AppCompatTextView) bindings[4], (StateConstraintLayout) bindings[0], (AppCompatTextView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x1 is the only flag this binding uses; while it is set, a rebind is owed.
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
    // No variable id is accepted, so every call reports false and stores nothing.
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
      // Clearing the flags is the whole pass. There are no bound values to write, only the pending
      // state to reset so that hasPendingBindings turns false.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
