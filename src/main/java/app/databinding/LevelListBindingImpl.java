/*
 * Binds one selectable level to a single text view that is also the layout root. Two variables
 * feed it: the level itself (bit 0x2) and an observable list of chosen levels (bit 0x1). The list
 * is registered as local field 0, so adding or removing entries marks it dirty through
 * onFieldChange. Bit 0x4 is the full invalidate. Text and enabled state are recomputed only when
 * the level changes, while the selected state follows any change.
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
import com.dalbevel.model.courseplan.LevelBean;
import com.zenvaro.jd100.BR;

/**
 * Binding of layout/item_select.xml to LevelListBinding: the root text view is the label. It shows the level's
 * content, is enabled as the level is, and is selected while the observed list of chosen levels holds it.
 */
public class LevelListBindingImpl extends LevelListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * No ids are mapped, because the only bound view is the root in slot 0.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private long mDirtyFlags = -1L;

  public LevelListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private LevelListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 leaves room for the registered list.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[0]);
    // Clears the binding tag on the root text view once it has been found.
    this.label.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.levels == variableId) {
      setLevels((ObservableArrayList) variable);
    }
    else if (BR.level == variableId) {
      setLevel((LevelBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLevels(@Nullable ObservableArrayList<LevelBean> levelList) {
    // Registers the list as local field 0, replacing any earlier one, so that its changes come
    // back through onFieldChange.
    updateRegistration(0, levelList);
    this.mLevelList = levelList;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.levels);
    super.requestRebind();
  }

  @Override
  public void setLevel(@Nullable LevelBean level) {
    this.mLevel = level;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.level);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The chosen levels were added to or removed from: rebind the selected state.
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
      mDirtyFlags = 0;
    }
    ObservableArrayList<LevelBean> levelList = mLevelList;
    LevelBean level = mLevel;
    if ((dirtyFlags & 0x6L) != 0) {
      // A null level gives null text.
      TextViewBindingAdapter.setText(this.label, level != null ? level.getSelectContext() : null);
      // A null level leaves the label enabled; otherwise the label follows getEnabled().
      this.label.setEnabled(level == null || level.getEnabled());
    }
    if ((dirtyFlags & 0x7L) != 0) {
      // Example: setLevels alone sets 0x1. Since 0x1 & 0x6 is zero the text stays, but 0x1 & 0x7
      // is non-zero, so the selection is recomputed. contains uses the list's equality check, so
      // an equal but distinct LevelBean also counts as chosen.
      this.label.setSelected(level != null && levelList != null && levelList.contains(level));
    }
  }
}
