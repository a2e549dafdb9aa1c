/*
 * Applies the download row's selected flag to its root layout's selected state. The progress
 * circle, title and count views are mapped but not bound here. setSelected, called directly or
 * through setVariable with BR.selected, stores the value, sets bit 0x1 and queues a rebind, while
 * the constructor's invalidateAll sets the full bit 0x2. executeBindings takes both bits under the
 * lock and updates the row when either is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.CircleBarView;

/**
 * Binding of layout/item_download_head.xml to CircleProgressBinding2: the row of the lesson being
 * downloaded, with its circular progress, title and lesson count; the selected flag (select mode)
 * is applied to the row.
 */
public class CircleProgressBinding2Impl extends CircleProgressBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 0 is the root layout and is not looked up by id; together with these three views, the
    // array holds 4 entries.
    sViewsWithIds.put(R.id.progress_view, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.value_text, 3);
  }

  // 0x1 selected, 0x2 full rebind
  private long mDirtyFlags = -1L;

  public CircleProgressBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CircleProgressBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (CircleBarView) bindings[1],
        (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
    // The root is the one view with a bound value; its tag is cleared after mapping.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The flags are replaced rather than ORed, because a full rebind already covers the selected
      // bit.
      mDirtyFlags = 0x2L;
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
    // Only BR.selected is accepted; any other id returns false.
    if (BR.selected == variableId) {
      setSelected((Boolean) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized (this) {
      // ORing preserves a pending full rebind.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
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
    Boolean selected = this.selected;
    // Example: after invalidateAll with selected never set, the flags are 0x2 and 0x2 & 0x3 = 2.
    // safeUnbox(null) gives false, so the row starts unselected. A later setSelected(true) sets
    // 0x1, and the next pass marks the row selected.
    if ((dirtyFlags & 0x3L) != 0) {
      // The root layout's setSelected also passes the state on to its child views.
      this.rootLayout.setSelected(safeUnbox(selected));
    }
  }
}
