/*
 * Binds fragment_note_subject's views to one Boolean, refreshEnabled, which switches
 * pull-to-refresh on the SmartRefreshLayout. setRefreshEnabled stores the value, sets dirty bit
 * 0x1 and requests a rebind. executeBindings applies it when that bit or the full-refresh bit 0x2
 * is set. Nothing is observed, so onFieldChange never reports a change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/fragment_note_subject.xml to NoteSubjectBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentNoteSubjectBinding extends NoteSubjectBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids start at 1 because slot 0 holds the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.refresh_layout, 3);
    sViewsWithIds.put(R.id.state_layout, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }

  private long mDirtyFlags = -1L;

  public FragmentNoteSubjectBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root at 0 plus the five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentNoteSubjectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0], the root, is cast to StateConstraintLayout, so the layout's root view must have
    // that type.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[1], (AppCompatTextView) bindings[2], (StateConstraintLayout) bindings[0], (SmartRefreshLayout) bindings[3], (StateConstraintLayout) bindings[4], (RecyclerView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-refresh bit and is in the 0x3 mask, so the first pass always sets the
      // refresh state.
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
    boolean variableSet = true;
    // Only refreshEnabled is accepted; other ids return false, and a non-Boolean value throws
    // ClassCastException.
    if (BR.refreshEnabled == variableId) {
      setRefreshEnabled((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setRefreshEnabled(@Nullable Boolean refreshEnabled) {
    this.mRefreshEnabled = refreshEnabled;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.refreshEnabled);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is registered for observation, so no field change ever needs a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock keeps a concurrent setRefreshEnabled from being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // A null refreshEnabled counts as false, so refresh stays off until true is set.
    if ((dirtyFlags & 0x3L) != 0) {
      // pull-to-refresh only in the new notebook style
      this.refreshLayout.setEnableRefresh(mRefreshEnabled != null && mRefreshEnabled);
    }
  }
}
