/*
 * Binds the update dialog's layout to the views declared by GuidelineBinding: two icons, a title,
 * three guidelines and four texts. No variables are declared. After the constructor has found the
 * views and marked a full rebind, each pass only clears the flag.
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
import androidx.constraintlayout.widget.Guideline;

/**
 * Binding of layout/dialog_update.xml to GuidelineBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogUpdateBinding extends GuidelineBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The ids fill slots 1 to 10 in the order the superclass constructor takes them. Slot 0, the
    // root, is not passed on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.first_icon, 1);
    sViewsWithIds.put(R.id.second_icon, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.first_guideline, 4);
    sViewsWithIds.put(R.id.second_guideline, 5);
    sViewsWithIds.put(R.id.third_guideline, 6);
    sViewsWithIds.put(R.id.left_text, 7);
    sViewsWithIds.put(R.id.center_text, 8);
    sViewsWithIds.put(R.id.right_text, 9);
    sViewsWithIds.put(R.id.error_text, 10);
  }

  private long mDirtyFlags = -1L;

  public DialogUpdateBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 11 is the root slot plus the ten ids, and it must grow with the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private DialogUpdateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast must match the view's class in the layout, or construction fails with a
    // ClassCastException.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (Guideline) bindings[4], (Guideline) bindings[5], (Guideline) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10]);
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
    // No id matches, so callers always get false.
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
      // The flag is taken and cleared under the lock even though nothing is written, so
      // hasPendingBindings turns false after this pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
