/*
 * Binds a catalog filter row. An ObservableField<Integer> selects one of three tabs, an
 * ObservableField<Boolean> shows or hides the row, and one click listener is shared by the tabs.
 * Both fields are registered as observed slots 0 and 1, so a later set() on either marks bit 0x1
 * or 0x4 through onFieldChange without a new setter call. The listener uses bit 0x2, 0x8 is the
 * full-refresh bit, and executeBindings runs each group whose bit or 0x8 is set.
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
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/fragment_phone_mini_lesson_player_catalog.xml to CourseListBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentPhoneMiniLessonPlayerCatalogBinding extends CourseListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.change_catalog_all, 1);
    sViewsWithIds.put(R.id.change_catalog_example, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.change_catalog_video, 4);
    sViewsWithIds.put(R.id.list_view, 5);
  }

  private long mDirtyFlags = -1L;

  public FragmentPhoneMiniLessonPlayerCatalogBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 6 slots: the root plus the five ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private FragmentPhoneMiniLessonPlayerCatalogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed slots, matching the two updateRegistration calls.
    super(bindingComponent, root, 2, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[3], (AppCompatTextView) bindings[4], (RecyclerView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is in all three masks (0x9, 0xc, 0xa), so the first pass sets selection, visibility
      // and listeners.
      mDirtyFlags = 0x8L;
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
    // Raw ObservableField casts; the element type is not checked here. Unknown ids return false.
    if (BR.count == variableId) {
      setCount((ObservableField) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCount(@Nullable ObservableField<Integer> p0) {
    // Slot 0 moves the change listener from any earlier count field to this one.
    updateRegistration(0, p0);
    this.mCount = p0;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.count);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener p0) {
    this.mClickListener = p0;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable ObservableField<Boolean> p0) {
    // Slot 1 does the same for enabled; onFieldChange maps it to bit 0x4.
    updateRegistration(1, p0);
    this.mEnabled = p0;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.enabled);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is count (dirty bit 0x1), slot 1 enabled (0x4).
    if (fieldId != BR._all || localFieldId > 1) {
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing under the lock lets a change during the pass set its bit again for
      // the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x9L) != 0) {
      // count is the selected filter: 0 all, 1 examples, 2 videos; null selects none.
      Integer selected = mCount != null ? mCount.get() : null;
      // Example: count holding 1 selects only subtitleText; 3 selects none of the three.
      this.titleText.setSelected(selected != null && selected == 0);
      this.subtitleText.setSelected(selected != null && selected == 1);
      this.footerText.setSelected(selected != null && selected == 2);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // enabled shows the filter row; a null field or value hides it.
      Boolean shown = mEnabled != null ? mEnabled.get() : null;
      this.container.setVisibility(safeUnbox(shown) ? View.VISIBLE : View.GONE);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // The three tabs share one listener, so it has to tell them apart by view.
      this.titleText.setOnClickListener(mClickListener);
      this.subtitleText.setOnClickListener(mClickListener);
      this.footerText.setOnClickListener(mClickListener);
    }
  }
}
