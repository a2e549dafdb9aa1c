/*
 * Binds dialog_select_content to ExpandListBinding2 and hands it a container, an
 * ExpandableRecyclerView, a title, a divider, a footer layout, the reset image and text, and a
 * start text. Views are found in one pass over the tree using the slot map below, then given to
 * the superclass in slot order. The layout declares no variables, so setVariable refuses every id,
 * onFieldChange never fires, and a binding pass only clears bit 0x1.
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
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/dialog_select_content.xml to ExpandListBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogSelectContentBinding extends ExpandListBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 8 are in the order in which the superclass constructor takes its view arguments.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.layout_container, 1);
    sViewsWithIds.put(R.id.expandable_list, 2);
    sViewsWithIds.put(R.id.text_title, 3);
    sViewsWithIds.put(R.id.view_divider, 4);
    sViewsWithIds.put(R.id.layout_footer, 5);
    sViewsWithIds.put(R.id.reset_selected_iv, 6);
    sViewsWithIds.put(R.id.reset_selected_tv, 7);
    sViewsWithIds.put(R.id.start_learn_tv, 8);
  }

  private long mDirtyFlags = -1L;

  public DialogSelectContentBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 9 is eight ids plus the root slot.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogSelectContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the class used in the layout, or construction fails here with
    // ClassCastException.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (ExpandableRecyclerView) bindings[2], (AppCompatTextView) bindings[3], (View) bindings[4], (ConstraintLayout) bindings[5], (StateImageView) bindings[6], (StateTextView) bindings[7], (AppCompatTextView) bindings[8]);
    setRootTag(root);
    // Sets bit 0x1 and requests the first pass, so hasPendingBindings stays true until that pass
    // runs.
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
    // Every id ends as false.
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
      // The pass changes no view and only resets the flags.
      mDirtyFlags = 0;
    }
  }
}
