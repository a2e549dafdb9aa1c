/*
 * Binds a merge layout, which has no single root, so the constructor takes the array of top-level
 * views and maps all fourteen bound views from it by layout tag. None of the views take variables;
 * the screens write texts to the fields directly. The dirty flag only records whether the first
 * bind has run, and executeBindings just clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/layout_plan_introduce.xml (a merge layout) to ScoreDetailBinding: the views are the layout's
 * roots, each found by its layout tag. It has no variables; the screens set the texts on its fields.
 */
public class ScoreDetailBindingImpl extends ScoreDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public ScoreDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] root) {
    // Fourteen slots: a barrier at 0, twelve text views at 1 to 12 and a plain view at 13, in the
    // order the superclass constructor expects them.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ScoreDetailBindingImpl(DataBindingComponent bindingComponent, View[] root, Object[] bindings) {
    // The first top-level view stands in as the single root that the superclass requires.
    super(bindingComponent, root[0], 0, (Barrier) bindings[0], (AppCompatTextView) bindings[1],
        (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4],
        (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7],
        (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10],
        (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[12], (View) bindings[13]);
    // Each mapped view carried a binding tag that was used only to find it, so every one is
    // cleared.
    for (Object view : bindings) {
      ((View) view).setTag(null);
    }
    // The whole array is tagged, so each top-level view leads back to this binding.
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
