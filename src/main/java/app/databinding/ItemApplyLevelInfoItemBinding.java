/*
 * Binds one level row of the apply screen. label1 and label2 show the level's name and
 * description, and the row layout is marked selected when that name matches the level held by the
 * shared ApplySelectInfo. Each setter stores its value, ORs a bit into mDirtyFlags and requests a
 * rebind. executeBindings later takes and clears those bits under the lock and rewrites only the
 * views whose mask they hit. The ApplySelectInfo is observed in local slot 0, so a change inside
 * it sets the same bit as its setter.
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

/**
 * Binding of layout/item_apply_level_info_item.xml to ApplySelectItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemApplyLevelInfoItemBinding extends ApplySelectItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The numbers are positions in the array that mapBindings fills: index 0 is the root, and the
    // constructor casts entries 1, 2 and 3 to the two labels and the layout.
    sViewsWithIds.put(R.id.label1, 1);
    sViewsWithIds.put(R.id.label2, 2);
    sViewsWithIds.put(R.id.layout, 3);
  }

  /**
   * Bits: 0x1 levelName, 0x2 levelDesc, 0x4 selectInfo, 0x8 everything. The -1 (all bits) lasts
   * only until the constructor's invalidateAll replaces it with 0x8.
   */
  private long mDirtyFlags = -1L;

  public ItemApplyLevelInfoItemBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemApplyLevelInfoItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed slots; slot 0 holds selectInfo.
    super(bindingComponent, root, 1, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 falls inside both masks in executeBindings (0xb and 0xd), so a full invalidate redraws
      // the texts and the selection.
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
    if (BR.levelName == variableId) {
      setLevelName((java.lang.String) variable);
    }
    else if (BR.levelDesc == variableId) {
      setLevelDesc((java.lang.String) variable);
    }
    else if (BR.selectInfo == variableId) {
      setSelectInfo((com.dalbevel.model.courseplan.apply.ApplySelectInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLevelName(@Nullable java.lang.String LevelName) {
    this.mLevelName = LevelName;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.levelName);
    super.requestRebind();
  }

  @Override
  public void setLevelDesc(@Nullable java.lang.String LevelDesc) {
    this.mLevelDesc = LevelDesc;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.levelDesc);
    super.requestRebind();
  }

  @Override
  public void setSelectInfo(@Nullable com.dalbevel.model.courseplan.apply.ApplySelectInfo SelectInfo) {
    // Moves the slot 0 listener to the new object, so onFieldChange hears this ApplySelectInfo
    // instead of the previous one.
    updateRegistration(0, SelectInfo);
    this.mSelectInfo = SelectInfo;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.selectInfo);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the subject's choices: a new pick (notifyChange) redraws which rows are checked.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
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
      // Reading and clearing in one synchronized block means a setter racing with the bind either
      // lands in this pass or leaves its bit for the next one.
      mDirtyFlags = 0;
    }
    String levelName = mLevelName;
    com.dalbevel.model.courseplan.apply.ApplySelectInfo selectInfo = mSelectInfo;
    // 0xb = 0x1|0x2|0x8. For example, after only setLevelDesc the flags are 0x2: 0x2 & 0xb is
    // nonzero, so both labels are rewritten, while 0x2 & 0xd is 0, so the selection is left alone.
    if ((dirtyFlags & 0xbL) != 0) {
      // The level's name and its score line.
      TextViewBindingAdapter.setText(this.label1, levelName);
      TextViewBindingAdapter.setText(this.label2, mLevelDesc);
    }
    // 0xd = 0x1|0x4|0x8: a name change, a selectInfo change or a full pass. With name "A" and a
    // held level item name "A" the row is selected; a null name or null selectInfo gives false.
    if ((dirtyFlags & 0xdL) != 0) {
      // Checked while it is the level the subject's choices hold.
      this.layout.setSelected(levelName != null && selectInfo != null && levelName.equals(selectInfo.getLevelInfo().getItemName()));
    }
  }
}
