/*
 * Binds one option of a course filter list. The name text shows the GroupItem's item name and is
 * selected when the FilterSelectInfo reports that item as selected. FilterSelectInfo is registered
 * for observation during executeBindings, not in its setter, so the slot 0 listener follows
 * whichever object was current at the last bind. Any notification from that object sets bit 0x2,
 * which brings the selection check back on the next pass.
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
import androidx.annotation.NonNull;
import com.dalbevel.model.FilterSelectInfo;
import com.dalbevel.model.adapteritem.GroupItem;

/**
 * Binding of layout/item_course_filter.xml to CourseFilterItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemCourseFilterBinding extends CourseFilterItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text, 1);
  }

  // The option's text; the base class declares no view for it.
  private final androidx.appcompat.widget.AppCompatTextView nameText;

  /**
   * Bits: 0x1 groupItem, 0x2 filterSelectInfo, 0x4 selected, 0x8 everything. The constructor's
   * invalidateAll replaces the initial -1 with 0x8.
   */
  private long mDirtyFlags = -1L;

  public ItemCourseFilterBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 2 = the root plus name_text.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemCourseFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed slot, filled by the updateRegistration call inside executeBindings.
    super(bindingComponent, root, 1);
    this.nameText = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.groupItem == variableId) {
      setGroupItem((GroupItem) variable);
    }
    else if (BR.filterSelectInfo == variableId) {
      setFilterSelectInfo((FilterSelectInfo) variable);
    }
    else if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroupItem(@Nullable GroupItem groupItem) {
    this.groupItem = groupItem;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.groupItem);
    super.requestRebind();
  }

  @Override
  public void setFilterSelectInfo(@Nullable FilterSelectInfo filterSelectInfo) {
    this.filterSelectInfo = filterSelectInfo;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.filterSelectInfo);
    super.requestRebind();
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    // Stores into the base field. Bit 0x4 lies in neither mask of executeBindings, so this alone
    // changes no view.
    this.selected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the dialog's selection: a tap on another option rebinds this one.
    if (localFieldId == 0) {
      // Any fieldId counts, not only BR._all, so a notification for a single property also flags
      // the selection.
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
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
    if ((dirtyFlags & 0x9L) != 0) {
      // 0x9 = groupItem or a full pass. A null groupItem clears the text.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, groupItem != null ? groupItem.itemName() : null);
    }
    // The option the dialog's selection holds is shown selected.
    if ((dirtyFlags & 0xbL) != 0) {
      // Registers here, so after setFilterSelectInfo the listener moves to the new object at the
      // next bind rather than at once.
      updateRegistration(0, filterSelectInfo);
      // The match is decided by FilterSelectInfo.isSelected; a null item or a null info gives
      // false.
      this.nameText.setSelected(groupItem != null && filterSelectInfo != null && filterSelectInfo.isSelected(groupItem));
    }
  }
}
