/*
 * Shows a group title item's two strings in text views. setGroupTitle stores the item and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings runs when either bit is set,
 * copying the item's introduce text into titleText and its title into dateText, and a null item
 * clears both texts.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zenvaro.jd100.R;
import com.dalbevel.model.adapteritem.GroupTitleName1;

public class GroupTitleBinding extends ApplyInfoTitleBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    // Slot 3 is found by id and slot 0 is the root, so mapBindings is sized 4 to cover slots 0 to
    // 3.
    viewIdMap.put(R.id.info_title_iv, 3);
  }


  private  long dirtyFlags = -1L;

  // views
  private final ConstraintLayout rootLayout;

  public GroupTitleBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewIdMap));
  }
  private GroupTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0

      , (AppCompatTextView) bindings[2]
      , (AppCompatTextView) bindings[3]
      , (AppCompatTextView) bindings[1]
      );
    this.titleText.setTag(null);
    this.dateText.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for a full refresh; together with 0x1 it makes up the 0x3 mask tested in
        // executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // The flags are copied and cleared under the lock, so a setter that runs during binding sets
    // its bit again and triggers another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String groupTitleIntroduce = null;
    java.lang.String groupTitleTitle = null;
    GroupTitleName1 groupTitle = this.groupTitle;

    if ((dirtyFlags & 0x3L) != 0) {



        // With no item both strings stay null, so the text views are cleared rather than keeping
        // the previous item's text.
        if (groupTitle != null) {
            groupTitleIntroduce = groupTitle.getIntroduce();
            groupTitleTitle = groupTitle.getTitle();
        }
    }
    // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is non-zero, so the texts
    // are set even before any item is given.
    if ((dirtyFlags & 0x3L) != 0) {

        TextViewBindingAdapter.setText(this.titleText, groupTitleIntroduce);
        TextViewBindingAdapter.setText(this.dateText, groupTitleTitle);
    }
  }
  @Override
  public void setGroupTitle(GroupTitleName1 GroupTitle) {
    this.groupTitle = GroupTitle;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(175);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    if (com.zenvaro.jd100.BR.groupTitle == variableId) {
      setGroupTitle((GroupTitleName1) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
