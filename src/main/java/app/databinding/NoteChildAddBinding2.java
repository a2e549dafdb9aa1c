/*
 * Links the add row of a note child item, that is its container, end line and label, to the fields
 * of NoteChildAddBinding; the layout binds no variables. Views are gathered into slots by id and
 * cast into the parent's fields in one constructor call. A single dirty bit marks that the first
 * rebind is still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of layout/item_note_child_add.xml to NoteChildAddBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class NoteChildAddBinding2 extends NoteChildAddBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root sits in slot 0 and is not passed to the parent; the three ids fill slots 1 to 3,
    // which is why mapBindings is asked for 4 slots.
    sViewsWithIds.put(R.id.ll_add, 1);
    sViewsWithIds.put(R.id.line_end, 2);
    sViewsWithIds.put(R.id.tv_add, 3);
  }

  private long mDirtyFlags = -1L;

  public NoteChildAddBinding2(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private NoteChildAddBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // line_end is cast only to View, so any view type in the layout fits that slot, while the
    // other two casts require the exact widget types.
    super(bindingComponent, root, 0, (LinearLayout) bindings[1], (View) bindings[2], (AppCompatTextView) bindings[3]);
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
    // Every variable id is reported as unknown, since the layout declares none.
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
      mDirtyFlags = 0;
    }
  }
}
