/*
 * Binds one option chip of the course plan apply form, a single TextView root, to three variables:
 * its text, an enabled flag named selected, and the shared ApplySelectInfo. selectInfo is
 * registered in observable slot 0, so a pick made through it sets bit 0x1 and redraws the checked
 * state of every chip bound to it. executeBindings updates the text, the enabled state and the
 * checked state, each under its own mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import com.dalbevel.model.courseplan.apply.ApplySelectInfo;

/**
 * Binding of layout/item_apply_info_item.xml to ApplyInfoItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemApplyInfoItemBinding2 extends ApplyInfoItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The id map stays empty because the root in slot 0 is the only view, hence the count of 1.
    sViewsWithIds = new SparseIntArray();
  }

  private long mDirtyFlags = -1L;
  private final AppCompatTextView mboundView0;

  public ItemApplyInfoItemBinding2(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemApplyInfoItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (AppCompatTextView) bindings[0];
    // Clears the root's mapping tag after the view has been captured.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bits: 0x1 selectInfo or its content, 0x2 text, 0x4 selected, 0x8 full rebind.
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
    if (BR.selectInfo == variableId) {
      setSelectInfo((ApplySelectInfo) variable);
    }
    else if (BR.text == variableId) {
      setText((String) variable);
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
  public void setSelectInfo(@Nullable ApplySelectInfo selectInfo) {
    updateRegistration(0, selectInfo);
    this.selectInfo = selectInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectInfo);
    super.requestRebind();
  }

  @Override
  public void setText(@Nullable String text) {
    this.text = text;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.text);
    super.requestRebind();
  }

  /**
   * Despite its name, this value drives setEnabled in executeBindings, not the view's selected
   * state.
   */
  @Override
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the subject's choices: a new pick (notifyChange) redraws which rows are checked.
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String text = this.text;
    com.dalbevel.model.courseplan.apply.ApplySelectInfo selectInfo = this.selectInfo;
    // Mask 0xa covers a text change or a full rebind.
    if ((dirtyFlags & 0xaL) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, text);
    }
    // Mask 0xc covers a change of the selected flag or a full rebind. A null flag unboxes to false
    // and disables the chip.
    if ((dirtyFlags & 0xcL) != 0) {
      // selected is false only for a time cycle that is not open (its enabled flag): greyed.
      this.mboundView0.setEnabled(ViewDataBinding.safeUnbox(this.selected));
    }
    // Mask 0xb reruns on a selectInfo pick, a text change or a full rebind, because the checked
    // state depends on both values. Example: text "Mon" with selectInfo.isSelect("Mon") true gives
    // a checked chip. A null text gives an unchecked chip without calling isSelect.
    if ((dirtyFlags & 0xbL) != 0) {
      // Checked while the subject's choices hold an item of this name.
      this.mboundView0.setSelected(text != null && selectInfo != null && selectInfo.isSelect(text));
    }
  }
}
