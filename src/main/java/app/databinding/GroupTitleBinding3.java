/*
 * Fills a group title row: the constructor hands the two text views found by id to the superclass,
 * and executeBindings copies the group's title and introduction into them. setGroupTitle stores
 * the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x2.
 * executeBindings reads and clears the bits under the lock and reapplies both texts when either
 * bit is set.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import com.dalbevel.model.adapteritem.GroupTitleName1;

/**
 * Binding of layout/item_group_title1.xml to GroupTitleItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class GroupTitleBinding3 extends GroupTitleItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 and 2 are the title and count texts passed to the superclass. Slot 0 is the root,
    // hence 3 in mapBindings.
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.count_text, 2);
  }

  private long mDirtyFlags = -1L;

  public GroupTitleBinding3(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private GroupTitleBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // There are 0 observable slots, because the group title is a plain object whose inner changes
    // are not watched. Call setGroupTitle again to refresh the row.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.groupTitle == variableId) {
      setGroupTitle((GroupTitleName1) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGroupTitle(@Nullable GroupTitleName1 groupTitle) {
    this.mGroupTitle = groupTitle;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.groupTitle);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered, so there is never a field change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The group's title (年级, 学年, 课程) and its optional introduction, hidden when it has none.
    if ((dirtyFlags & 0x3L) != 0) {
      // A null group title gives null for both texts, which also hides the introduction.
      String introduce = mGroupTitle != null ? mGroupTitle.getIntroduce() : null;
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mGroupTitle != null ? mGroupTitle.getTitle() : null);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.countText, introduce);
      // Example: an introduction of "" or null gives GONE, and "abc" gives VISIBLE. The text is
      // set before the visibility, so a hidden view still holds the empty value.
      this.countText.setVisibility(introduce == null || introduce.isEmpty() ? View.GONE : View.VISIBLE);
    }
  }
}
