/*
 * Binds one subject row whose root view is itself the text view. It shows the subject's name and
 * is selected while the shared list of picked subjects contains this subject. The picked list is
 * an ObservableArrayList watched in slot 0, so adding or removing items sets the same dirty bit as
 * setSubjectList, and the row rechecks itself on the next pass. Each setter stores its value,
 * flags a bit and requests a rebind. executeBindings clears the bits under the lock and applies
 * the masks.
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
import androidx.databinding.ObservableArrayList;
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList;

/**
 * Binding of layout/item_apply_subject.xml to ApplySubjectItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemApplySubjectBinding extends ApplySubjectItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // There are no id'd views. mapBindings is asked for a single entry, the root, which is the
    // text view.
    sViewsWithIds = new SparseIntArray();
  }

  /**
   * Bits: 0x1 subjectInfo, 0x2 subjectList, 0x4 position, 0x8 everything. The constructor's
   * invalidateAll resets the initial -1 to 0x8.
   */
  private long mDirtyFlags = -1L;
  private final AppCompatTextView mboundView0;

  public ItemApplySubjectBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ItemApplySubjectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1);
    this.mboundView0 = (AppCompatTextView) bindings[0];
    // Clears the tag on the view once mapBindings has used it to locate the view.
    this.mboundView0.setTag(null);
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
    if (BR.subjectInfo == variableId) {
      setSubjectInfo((SubjectApplyInfoList) variable);
    }
    else if (BR.subjectList == variableId) {
      setSubjectList((ObservableArrayList) variable);
    }
    else if (BR.position == variableId) {
      setPosition((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSubjectInfo(@Nullable SubjectApplyInfoList subjectInfo) {
    this.mSubjectInfo = subjectInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.subjectInfo);
    super.requestRebind();
  }

  @Override
  public void setSubjectList(@Nullable ObservableArrayList<SubjectApplyInfoList> subjectList) {
    // Moves the slot 0 listener to this list, so changes to its contents reach onFieldChange.
    updateRegistration(0, subjectList);
    this.mSubjectList = subjectList;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.subjectList);
    super.requestRebind();
  }

  @Override
  public void setPosition(@Nullable Integer position) {
    this.mPosition = position;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.position);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the picked subjects, which every row binds: a pick or an unpick redraws the checked rows.
    if (localFieldId == 0 && fieldId == BR._all) {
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
    SubjectApplyInfoList subjectInfo = mSubjectInfo;
    ObservableArrayList<SubjectApplyInfoList> subjectList = mSubjectList;
    // 0x9 = subjectInfo or a full pass. A null subjectInfo sets the text to null.
    if ((dirtyFlags & 0x9L) != 0) {
      TextViewBindingAdapter.setText(this.mboundView0, subjectInfo != null ? subjectInfo.getSubjectName() : null);
    }
    // 0xb = subjectInfo, list or a full pass. With the list [math, physics] and this row's subject
    // physics, contains is true and the row is selected. The match uses
    // SubjectApplyInfoList.equals.
    if ((dirtyFlags & 0xbL) != 0) {
      // Checked while the subject is among the picked ones.
      this.mboundView0.setSelected(subjectInfo != null && subjectList != null && subjectList.contains(subjectInfo));
    }
  }
}
