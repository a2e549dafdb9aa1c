/*
 * Connects the repeat-reminder dialog's views to ListHeaderBinding2 and keeps the standard
 * dirty-flag protocol even though nothing is bound: invalidateAll raises bit 0x1,
 * hasPendingBindings reports it, and executeBindings clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_remind_repeat.xml to ListHeaderBinding2 (RemindRepeatDialog): the title,
 * the close image and the list of repeat options. The layout binds no variables.
 */
public class ListHeaderBinding2Impl extends ListHeaderBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 hold the hint text, the cancel image and the RecyclerView, and the root sits in
    // slot 0.
    sViewsWithIds.put(R.id.hint_text, 1);
    sViewsWithIds.put(R.id.cancel_img, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
  }

  private long mDirtyFlags = -1L;

  public ListHeaderBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ListHeaderBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the superclass constructor's order, not slot order: the image, the
    // list, the root, then the text.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[2], (RecyclerView) bindings[3],
        (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[1]);
    // Clears the binding tag on the root container after lookup.
    this.containerLayout.setTag(null);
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
      // Reads under the same lock that the writers use, so a flag raised on another thread is
      // seen.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // There are no variables, so every id is refused.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Only resets the flags, since there are no views to update.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
