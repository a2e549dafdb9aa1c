/*
 * Marks one subject tab as selected when its own subject is the one held by a shared observable
 * field. setSubjectType and setSubjectTypeField store their values and set dirty bits 0x1 and 0x2,
 * and invalidateAll sets 0x8. executeBindings registers a listener on the field in slot 0, so a
 * later change to its content reaches onFieldChange, sets 0x4 and schedules another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableField;
import com.dalbevel.model.SubjectType;

/**
 * Binding of layout/item_fliter_tab_subject.xml to SubjectItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FilterTabSubjectBinding extends SubjectItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.image_view, 2);
  }

  private long mDirtyFlags = -1L;

  public FilterTabSubjectBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private FilterTabSubjectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observable slot, the one later registered for subjectTypeField.
    super(bindingComponent, root, 1, (View) bindings[1], (AppCompatImageView) bindings[2]);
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
    if (BR.subjectType == variableId) {
      setSubjectType((SubjectType) variable);
    }
    else if (BR.subjectTypeField == variableId) {
      setSubjectTypeField((androidx.databinding.ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubjectType(@Nullable SubjectType subjectType) {
    this.subjectType = subjectType;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.subjectType);
    super.requestRebind();
  }

  @Override
  public void setSubjectTypeField(@Nullable androidx.databinding.ObservableField<SubjectType> subjectTypeField) {
    this.subjectTypeField = subjectTypeField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subjectTypeField);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the selected-subject field: another tab's selection rebinds this tab.
    if (localFieldId == 0) {
      synchronized (this) {
        // Returning true tells the library this change matters, so it schedules a rebind.
        mDirtyFlags |= 0x4L;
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
    // The tab of the selected subject is marked: its image selected and its divider shown.
    if ((dirtyFlags & 0xfL) != 0) {
      // Re-registering on each pass moves the listener when a different field object has been set,
      // and drops it when the field is null.
      updateRegistration(0, subjectTypeField);
      // Compares by identity. With subjectType A and the field holding A, the tab is selected. A
      // null subjectType, a null field, or a field holding another subject leaves it unselected.
      boolean selected = subjectType != null && subjectTypeField != null && subjectType == subjectTypeField.get();
      this.imageView.setSelected(selected);
      // INVISIBLE rather than GONE keeps the divider's space, so the tab's size stays the same
      // when selection moves.
      this.divider.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
    }
  }
}
