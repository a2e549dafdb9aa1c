/*
 * Binds dialog_school to WheelViewBinding, which receives two labels, a WheelView, the root layout
 * and a text view. Besides the four mapped views, the root itself (slot 0) is passed on as a
 * StateConstraintLayout, so the layout's root must be that class. There are no variables, and a
 * binding pass only clears the dirty bit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_school.xml to WheelViewBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogSchoolBinding extends WheelViewBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Four ids go in slots 1 to 4, and mapBindings puts the root in slot 0.
    sViewsWithIds.put(R.id.label1, 1);
    sViewsWithIds.put(R.id.label2, 2);
    sViewsWithIds.put(R.id.wheel_view, 3);
    sViewsWithIds.put(R.id.text_view, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogSchoolBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 5 is the root slot plus the four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogSchoolBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root view filled in by mapBindings. It has no entry in sViewsWithIds but
    // is still cast and passed on.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (com.zenvaro.widget.WheelView) bindings[3], (com.zenvaro.widget.StateConstraintLayout) bindings[0], (android.widget.TextView) bindings[4]);
    setRootTag(root);
    // Sets bit 0x1 and requests the first pass.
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
    // Every variable id returns false.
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
      // Resets the flag so that hasPendingBindings reports no pending work.
      mDirtyFlags = 0;
    }
  }
}
