/*
 * Binds the main-note item layout to ScoreItemBinding: a ShapeableImageView and four text views
 * are found by id and handed to the superclass. There are no variables, so the only state is the
 * pending-rebind flag that invalidateAll sets to 0x1 and executeBindings clears.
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
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout/item_main_note.xml to ScoreItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class MainNoteBinding extends ScoreItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 match the superclass parameters, and slot 0 is the root, which makes six slots.
    sViewsWithIds.put(R.id.shapeable_image_view, 1);
    sViewsWithIds.put(R.id.app_compat_text_view, 2);
    sViewsWithIds.put(R.id.app_compat_text_view2, 3);
    sViewsWithIds.put(R.id.app_compat_text_view3, 4);
    sViewsWithIds.put(R.id.app_compat_text_view4, 5);
  }

  /**
   * All bits are set at construction; the constructor's invalidateAll narrows the value.
   */
  private long mDirtyFlags = -1L;

  public MainNoteBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private MainNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root in bindings[0] is not passed on, and each cast must match the layout's view type.
    super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5]);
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
    // Always false, since the layout declares no variables.
    variableSet = false;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so no field change is ever handled.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Swapping out the flags under the lock is the whole binding pass, because no view depends
      // on data.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
