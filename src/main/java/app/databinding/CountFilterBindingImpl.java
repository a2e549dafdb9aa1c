/*
 * Fills the filter row from two variables: an observed ObservableField<Integer> that selects one
 * of three texts, and a click listener shared by those texts. Setters mark dirty bits (0x1 for
 * count, 0x2 for the listener, 0x4 for everything) and request a rebind. A set() on the observed
 * field reaches onFieldChange, which also marks 0x1. executeBindings snapshots and clears the
 * bits, then redoes only the view work whose inputs changed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/fragment_phone_player_catalog.xml to CountFilterBinding: the phone player's
 * catalog with its filter row (all / examples / videos) above the list. The click listener goes to
 * the three filter texts; count (the selected filter, observed) marks filter 0, 1 or 2 selected.
 */
public class CountFilterBindingImpl extends CountFilterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids map to binding slots 1 to 5; slot 0 is the root, which the constructor does not pass on.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.change_catalog_video, 1);
    sViewsWithIds.put(R.id.change_catalog_example, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.change_catalog_all, 4);
    sViewsWithIds.put(R.id.list_view, 5);
  }

  private long mDirtyFlags = -1L;

  public CountFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root plus the five ids in the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CountFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed fields; count uses local field 0.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2],
        (ConstraintLayout) bindings[3], (AppCompatTextView) bindings[4], (RecyclerView) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the all-bit is set, but both masks in executeBindings include 0x4, so the first pass
      // applies both the selection and the listeners.
      mDirtyFlags = 0x4L;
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
    if (BR.count == variableId) {
      setCount((ObservableField<Integer>) variable);
    } else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCount(@Nullable ObservableField<Integer> count) {
    // Moves the change listener from the previous field to this one before storing it. Later set()
    // calls on the new field then trigger rebinds, and the old field's calls no longer do.
    updateRegistration(0, count);
    this.count = count;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.count);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Snapshot and clear under the lock, so a setter running meanwhile leaves its bit for the
      // next pass instead of losing it.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x5L) != 0) {
      // A null field or value selects none of the three.
      Integer selected = count != null ? count.get() : null;
      // safeUnbox turns null into 0, so without known a missing value would select filter 0. For
      // example, a field holding 2 selects only badgeText.
      int filter = safeUnbox(selected);
      boolean known = selected != null;
      this.titleText.setSelected(known && filter == 0);
      this.subtitleText.setSelected(known && filter == 1);
      this.badgeText.setSelected(known && filter == 2);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.titleText.setOnClickListener(clickListener);
      this.subtitleText.setOnClickListener(clickListener);
      this.badgeText.setOnClickListener(clickListener);
    }
  }
}
