/*
 * Builds the teacher info binding from an inflated layout. mapBindings locates the six id views
 * plus the root. The constructor hands them to LayoutPlayTeacherInfoBinding in its field order,
 * with the root in the rootLayout position. No variables exist, so the rebind cycle only clears
 * the dirty flags.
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
 * Binding of layout/layout_play_teacher_info.xml to LayoutPlayTeacherInfoBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutPlayTeacherInfoBindingImpl extends LayoutPlayTeacherInfoBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_iv, 1);
    sViewsWithIds.put(R.id.arrow_iv, 2);
    sViewsWithIds.put(R.id.gradient_title, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.gradient_subtitle, 5);
    sViewsWithIds.put(R.id.price_text, 6);
  }

  /**
   * -1 until the constructor's invalidateAll sets the single bit 0x1; executeBindings clears it to
   * 0.
   */
  private long mDirtyFlags = -1L;

  public LayoutPlayTeacherInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    // Seven slots: index 0 for the root, 1 to 6 for the ids listed above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private LayoutPlayTeacherInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0 is cast to ConstraintLayout, so the layout's root must be one, or construction throws
    // ClassCastException.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6]);
    // Stores this binding on the root so it can be looked up again from the view.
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
    // Always false: no variable id belongs to this layout.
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
      mDirtyFlags = 0;
    }
  }
}
