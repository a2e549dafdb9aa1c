/*
 * Binds the first-learn-date row of the course plan apply form: a title, an arrow, a subtitle and
 * a value text, with one ApplySelectInfo variable. The variable is registered in observable slot
 * 0, so a new object and a notifyChange on the current one both set bit 0x1. executeBindings then
 * shows the picked date's name in the value text and marks the row's root as selected.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.model.courseplan.apply.ApplySelectInfo;

/**
 * Binding of layout/item_apply_first_learn.xml to ApplyFirstLearnBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemApplyFirstLearnBinding extends ApplyFirstLearnBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.arrow_image, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.value_text, 4);
  }

  private long mDirtyFlags = -1L;

  public ItemApplyFirstLearnBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ItemApplyFirstLearnBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observable slot 0 for selectInfo. Slots 1 to 4 go to the
    // superclass in id-map order.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bits: 0x1 selectInfo or its content, 0x2 full rebind.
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
    if (BR.selectInfo == variableId) {
      setSelectInfo((ApplySelectInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectInfo(@Nullable ApplySelectInfo selectInfo) {
    // Registering before storing moves the change listener to the new object. A null selectInfo
    // removes it, and the row then shows no date.
    updateRegistration(0, selectInfo);
    this.mSelectInfo = selectInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectInfo);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the subject's choices: a picked first date (notifyChange) shows in the row.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true makes the base class schedule the rebind.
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
    ApplySelectInfo selectInfo = mSelectInfo;
    if ((dirtyFlags & 0x3L) != 0) {
      // The first learning date picked in the dialog the row opens; checked once one is picked.
      String date = selectInfo != null ? selectInfo.getFirstDateInfo().getName() : null;
      // Passing a null date empties the value text.
      TextViewBindingAdapter.setText(this.valueText, date);
      // Example: a date name "Mon" selects the row. An empty name, or no selectInfo at all, leaves
      // it unselected.
      this.getRoot().setSelected(date != null && !date.isEmpty());
    }
  }
}
