/*
 * Wraps an inflated search-style input panel for SearchBarBinding2: the constructor resolves the
 * back and clear icons, the container, the edit field, the bottom strip and the button, and hands
 * them on with the root. No variables are bound. setVariable refuses every id, and executeBindings
 * only clears the pending bit that invalidateAll set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/view_ai_ask_text_input.xml to SearchBarBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewAiAskTextInputBinding extends SearchBarBinding2 {
  /**
   * Null because the layout includes no other layouts.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array mapBindings returns. Slot 0 is the root, so these
    // run from 1 to 6 and the array holds 7.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_iv, 1);
    sViewsWithIds.put(R.id.clear_iv, 2);
    sViewsWithIds.put(R.id.search_container, 3);
    sViewsWithIds.put(R.id.search_edit, 4);
    sViewsWithIds.put(R.id.bottom_layout, 5);
    sViewsWithIds.put(R.id.search_button, 6);
  }

  /**
   * Bit 0x1 means a full pass is pending. The constructor's invalidateAll replaces the initial -1.
   */
  private long mDirtyFlags = -1L;

  public ViewAiAskTextInputBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ViewAiAskTextInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root from slot 0 is passed as the ConstraintLayout. The 0 means no observable fields are
    // tracked.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[2], (FrameLayout) bindings[3], (AppCompatEditText) bindings[4], (ConstraintLayout) bindings[5], (StateTextView) bindings[6]);
    // Stores this binding on the root so it can be found from the view.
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
    // Returns false for any id, which tells the caller that the layout has no such variable.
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
      // Nothing is bound here. Reading and zeroing under the lock makes hasPendingBindings report
      // false after the pass.
      mDirtyFlags = 0;
    }
  }
}
