/*
 * Shows one playback-speed option as an icon that switches to its selected artwork when the option
 * equals the currently selected speed. Two inputs feed it: the row's own SpeedOption (flag 0x1)
 * and an ObservableField holding the selected option (flag 0x2). That field is observed, so
 * changing the selection re-renders every row that shares it. Setters mark their flag and request
 * a rebind, and executeBindings reads and clears the flags under the lock before updating the
 * icon.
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
import app.video.ui.SpeedOption;

/**
 * Binding of layout/item_play_speed.xml to ItemModelBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PlaySpeedBinding extends ItemModelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image, 1);
  }

  /**
   * Bits: 0x1 is the item model, 0x2 the selection field and 0x4 a full invalidation. The value is
   * -1 until the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public PlaySpeedBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PlaySpeedBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the count of observed local fields; slot 0 holds the selection field.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1]);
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
    if (BR.itemModel == variableId) {
      setItemModel((SpeedOption) variable);
    }
    else if (BR.itemModelField == variableId) {
      setItemModelField((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItemModel(@Nullable SpeedOption itemModel) {
    this.mItemModel = itemModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.itemModel);
    super.requestRebind();
  }

  @Override
  public void setItemModelField(@Nullable ObservableField<SpeedOption> itemModelField) {
    // Moves the change listener from any earlier field to this one, or drops it on null, so
    // onFieldChange hears set() calls on the new field only.
    updateRegistration(0, itemModelField);
    this.mItemModelField = itemModelField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.itemModelField);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // the selected speed changed: its icon and the old one's swap highlight
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      // Returning true tells the base class the binding is dirty, so it schedules executeBindings.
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
    SpeedOption itemModel = mItemModel;
    ObservableField<SpeedOption> itemModelField = mItemModelField;
    // A null item model leaves the icon as it is. Any of the three flags reruns the check; for
    // example, only 0x2 is set after a selection change, and 0x2 & 0x7 is nonzero.
    if ((dirtyFlags & 0x7L) != 0 && itemModel != null) {
      // the selected speed shows its highlighted icon
      boolean selected = itemModelField != null && itemModel.equals(itemModelField.get());
      iconImage.setImageResource(selected ? itemModel.getSelectedIcon() : itemModel.getIcon());
      iconImage.setSelected(selected);
    }
  }
}
