/*
 * Drives one title text from two variables: the row's own item and an observed list of chosen
 * items. setApplyItem sets bit 0x2, setApplyItems and any change to the list set 0x1, and
 * invalidateAll sets 0x4. executeBindings rewrites the text and enabled state only when the item
 * or everything changed. It rewrites the selected state when any of the three bits is set, since
 * selection depends on both variables.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.courseplan.CoursePlanApplyUiItem;
import com.zenvaro.jd100.BR;

/**
 * Binding of layout/item_plan_course_signup_select.xml to CoursePlanApplyBinding: the root text view is the title. It shows the item's
 * content, is enabled as the item is, and is selected while the observed list of chosen items holds it.
 */
public class CoursePlanApplyBindingImpl extends CoursePlanApplyBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No id table: the one slot holds the root, which is the title text.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public CoursePlanApplyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private CoursePlanApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed field, used by applyItems as local field 0.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[0]);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the all-bit is set, but both masks below include 0x4, so the first pass sets the
      // text, the enabled state and the selected state.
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
    if (BR.applyItems == variableId) {
      setApplyItems((ObservableArrayList) variable);
    }
    else if (BR.applyItem == variableId) {
      setApplyItem((CoursePlanApplyUiItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setApplyItems(@Nullable ObservableArrayList<CoursePlanApplyUiItem> applyItems) {
    // Moves the list listener from the previous list to this one, so additions and removals on the
    // new list reach onFieldChange.
    updateRegistration(0, applyItems);
    this.applyItems = applyItems;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.applyItems);
    super.requestRebind();
  }

  @Override
  public void setApplyItem(@Nullable CoursePlanApplyUiItem applyItem) {
    this.applyItem = applyItem;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.applyItem);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The chosen items were added to or removed from: rebind the selected state.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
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
      // Snapshot and clear under the lock, so a setter that races this pass keeps its bit for the
      // next one.
      mDirtyFlags = 0;
    }
    ObservableArrayList<CoursePlanApplyUiItem> items = this.applyItems;
    CoursePlanApplyUiItem item = this.applyItem;
    if ((dirtyFlags & 0x6L) != 0) {
      TextViewBindingAdapter.setText(this.titleText, item != null ? item.getSelectContext() : null);
      // A null item leaves the title enabled; otherwise the item's own flag decides.
      this.titleText.setEnabled(item == null || item.getEnabled());
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // contains compares with equals, so a distinct but equal item in the list also selects this
      // row. With either variable null, the row is unselected.
      this.titleText.setSelected(item != null && items != null && items.contains(item));
    }
  }
}
