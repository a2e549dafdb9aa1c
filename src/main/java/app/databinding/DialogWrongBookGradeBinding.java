/*
 * Binds the grade dialog's layout to AvatarItemBinding's views: an image, a name text, a divider
 * and a list. The layout has no variables. After construction, the binding's only state is the
 * single flag that invalidateAll sets and executeBindings clears.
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
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/dialog_wrong_book_grade.xml to AvatarItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogWrongBookGradeBinding extends AvatarItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 4 hold the ids in the order the superclass takes them. Slot 0 is the root and is
    // not passed on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.name_text, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.list_view, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogWrongBookGradeBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 5 slots: the root plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogWrongBookGradeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The image at slot 1 is cast to StateImageView, so the layout must declare that class for the
    // id.
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (RecyclerView) bindings[4]);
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
    // Always false, since no variable id is accepted.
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
      // Reading and clearing under the lock keeps this pass and invalidateAll from interleaving.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
