/*
 * Fills a subject row from two variables. setItem and setSelectedType each store a value, set a
 * dirty bit (0x1 or 0x2) and request a rebind. executeBindings later reads and clears the bits
 * under the lock and updates only the views whose mask matches. The selected-type holder is local
 * field 0, so setting a new value in it reaches onFieldChange, which marks 0x2 again; bit 0x4
 * stands for invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.ui.coursefree.horizontal_course_info.select_subject.SelectSubjectType;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/item_select_subject.xml to ItemSelectSubjectBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The row shows its subject's name and is selected while selectedType holds its item.
 */
public class ItemSelectSubjectBindingImpl extends ItemSelectSubjectBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_iv, 1);
  }

  @NonNull
  private final LinearLayout rootLayout;
  @NonNull
  private final AppCompatTextView nameTv;
  private long mDirtyFlags = -1L;

  public ItemSelectSubjectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ItemSelectSubjectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one local field slot for the selectedType registration; nameTv is not in
    // sViewsWithIds and is taken from slot 2 of the mapped array.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1]);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.nameTv = (AppCompatTextView) bindings[2];
    this.nameTv.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites the flags rather than ORing them, so variable bits set earlier are dropped.
      // Because 0x4 is in both masks of executeBindings, every view is still rebound.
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
    if (BR.item == variableId) {
      setItem((SelectSubjectType) variable);
    }
    else if (BR.selectedType == variableId) {
      setSelectedType((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable SelectSubjectType item) {
    this.mItem = item;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setSelectedType(@Nullable ObservableField<SelectSubjectType> selectedType) {
    // Moves the change listener from the previous holder to this one, or drops it on null, so only
    // the current holder's changes reach onFieldChange.
    updateRegistration(0, selectedType);
    this.mSelectedType = selectedType;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedType);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // selectedType changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    SelectSubjectType item = mItem;
    ObservableField<SelectSubjectType> selectedType = mSelectedType;
    // Mask 0x5 is item (0x1) or invalidate (0x4); the selection mask 0x7 adds selectedType (0x2),
    // since the selection depends on both. Example: a selection change sets only 0x2, and 0x2 &
    // 0x5 is 0, so the name is left alone while the selection is recomputed.
    if ((dirtyFlags & 0x5L) != 0) {
      TextViewBindingAdapter.setText(this.nameTv, item != null ? item.getDisplayName() : null);
    }
    if ((dirtyFlags & 0x7L) != 0) {
      SelectSubjectType selected = selectedType != null ? selectedType.get() : null;
      // Compares references, not equals. The row is selected only when the holder contains this
      // exact item object; a null item or an empty holder leaves it unselected.
      this.rootLayout.setSelected(selected != null && selected == item);
    }
  }
}
