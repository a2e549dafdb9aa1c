/*
 * Finds the exit dialog's seven views by resource id and hands them to SettingsItemBinding's
 * constructor. It binds no variables: setVariable refuses every id, and executeBindings only
 * clears the flag that invalidateAll set after construction. Between that invalidateAll and the
 * scheduled rebind, hasPendingBindings returns true.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatTextView;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/dialog_jdl_exit.xml to SettingsItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogJdlExitBinding extends SettingsItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id is mapped to the array slot that mapBindings fills for that view. These indexes must
    // match the casts in the private constructor; for example, slot 3 is cast to AppCompatTextView
    // for title_text.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.value_text, 4);
    sViewsWithIds.put(R.id.subtitle_text, 5);
    sViewsWithIds.put(R.id.action_text, 6);
    sViewsWithIds.put(R.id.bottom_line, 7);
  }

  private long mDirtyFlags = -1L;

  public DialogJdlExitBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 8 is one more than the highest slot index, 7 for bottom_line, so every mapped view
    // has a place in the array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private DialogJdlExitBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If a view's runtime type does not match the cast given for its slot here, construction fails
    // with a ClassCastException.
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (View) bindings[2], (AppCompatTextView) bindings[3], (TextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (View) bindings[7]);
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
    // The value is forced to false whatever the id is, because this layout declares no variables
    // to accept.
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
    // The flag is read and cleared under the same lock that invalidateAll takes, so a bit set from
    // another thread is not lost between the read and the reset.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
