/*
 * Finds the note-filter dialog's back icon, tab indicator, title and ViewPager2 by id and passes
 * them to TabPagerBinding. It binds no variables. Setting up the pager and the indicator happens
 * outside this class, and the binding only keeps the dirty flag cycle that construction starts and
 * executeBindings ends.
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
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.widget.StateImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/dialog_note_filter.xml to TabPagerBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogNoteFilterBinding extends TabPagerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot order 1 to 4 must match the casts in the private constructor: StateImageView,
    // MagicIndicator, AppCompatTextView, then ViewPager2.
    sViewsWithIds.put(R.id.back_icon, 1);
    sViewsWithIds.put(R.id.tab_indicator, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogNoteFilterBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 5 is one more than the highest slot index, which is 4 for view_pager.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogNoteFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A view whose type does not match its cast here makes construction fail with a
    // ClassCastException.
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (MagicIndicator) bindings[2], (AppCompatTextView) bindings[3], (ViewPager2) bindings[4]);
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
    // No variable id is accepted, so this always returns false.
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
    // The read and the clearing happen under the same lock that invalidateAll uses, keeping the
    // flag state consistent across threads.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
