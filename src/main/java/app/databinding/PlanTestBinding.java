/*
 * Binds one answer row of a test. It keeps the row's Choice and an observable holding the picked
 * answer, and redraws the text, the layout's enabled and selected state and the check icon. Its
 * bits are ordered differently from the other row bindings: 0x1 is the choice, 0x2 the observable
 * pick and 0x4 a full invalidate. Setters and the field-change callback set bits and request a
 * rebind, and executeBindings reads and clears them under the lock.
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
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import com.dalbevel.model.courseplan.Choice;

/**
 * Binding of layout/item_plan_test.xml to ChoiceBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PlanTestBinding extends ChoiceBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_compat_text_view, 1);
    sViewsWithIds.put(R.id.app_compat_image_view, 2);
    sViewsWithIds.put(R.id.constraint_layout, 3);
  }

  private long mDirtyFlags = -1L;

  public PlanTestBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 4 slots: the root at 0 and three id-mapped views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PlanTestBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, used by setObservableChoice.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[3]);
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
    if (BR.choice == variableId) {
      setChoice((Choice) variable);
    }
    else if (BR.observableChoice == variableId) {
      setObservableChoice((ObservableField) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setChoice(@Nullable Choice choice) {
    this.choice = choice;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.choice);
    super.requestRebind();
  }

  @Override
  public void setObservableChoice(@Nullable ObservableField<Choice> observableField) {
    // Moves the slot-0 listener to this field; a null field removes it.
    updateRegistration(0, observableField);
    this.observableChoice = observableField;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.observableChoice);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the adapter's selection, which every row binds: a new pick redraws its checked state.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        // Marks 0x2, the pick's bit in this class, not 0x1 as in the sibling bindings, because
        // this class numbers its variables the other way round.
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
    Choice choice = this.choice;
    ObservableField<Choice> choiceField = this.observableChoice;
    if ((dirtyFlags & 0x7L) != 0) {
      // The row shows the answer's text; the picked answer is checked and shows its check mark.
      boolean selected = choice != null && java.util.Objects.equals(choiceField != null ? choiceField.get() : null, choice);
      // Mask 0x5 covers the choice or a full invalidate. A pick alone (0x2, and 0x2 & 0x5 = 0)
      // skips the text and enabled state.
      if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.titleText, choice != null ? choice.getContent() : null);
        this.choiceLayout.setEnabled(choice == null || choice.getEnabled());
      }
      this.choiceLayout.setSelected(selected);
      // GONE, not INVISIBLE, so an unpicked row leaves no space for the icon.
      this.checkIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }
  }
}
