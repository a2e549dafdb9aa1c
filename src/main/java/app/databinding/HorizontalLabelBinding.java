/*
 * Binds a horizontal label chip: it shows one Label's name and marks its root selected while a
 * shared ObservableField holds an equal label. labelField is registered in observable slot 0, so a
 * set on it reaches onFieldChange. That marks dirty bit 0x2 and schedules a rebind without the
 * caller touching this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.Label;

/**
 * Binding of layout/item_horizontal_label.xml to LabelItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class HorizontalLabelBinding extends LabelItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view, 1);
    sViewsWithIds.put(R.id.container, 2);
    sViewsWithIds.put(R.id.name_text, 3);
  }

  private long mDirtyFlags = -1L;

  public HorizontalLabelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HorizontalLabelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves observable slot 0 for labelField. Slots 1 to 3 go to the
    // superclass in id-map order.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (ConstraintLayout) bindings[2], (AppCompatTextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bits: 0x1 label, 0x2 labelField or its content, 0x4 full rebind.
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
    if (BR.label == variableId) {
      setLabel((Label) variable);
    }
    else if (BR.labelField == variableId) {
      setLabelField((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLabel(@Nullable Label label) {
    this.label = label;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.label);
    super.requestRebind();
  }

  @Override
  public void setLabelField(@Nullable ObservableField<Label> labelField) {
    // Moves the observer from the old field to the new one. A null field just drops the old
    // registration, and the chip then reads as unselected.
    updateRegistration(0, labelField);
    this.labelField = labelField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.labelField);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // The selected label changed: rebind the chip's selection.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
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
    // The chip shows its label's name and is selected while labelField holds its label.
    if ((dirtyFlags & 0x5L) != 0) {
      // Mask 0x5: only a new label or a full rebind rewrites the name; a selection change alone
      // skips it.
      TextViewBindingAdapter.setText(this.nameText, label != null ? label.getName() : null);
    }
    // Any bit passes 0x7. Example: the label is A and labelField holds an equal A, so the root is
    // selected. If labelField is later set to B, onFieldChange sets 0x2, equals fails on the
    // rebind, and the chip is deselected. A null field value is never selected.
    if ((dirtyFlags & 0x7L) != 0) {
      Label selected = labelField != null ? labelField.get() : null;
      getRoot().setSelected(selected != null && selected.equals(label));
    }
  }
}
