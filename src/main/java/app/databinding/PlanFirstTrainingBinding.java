/*
 * Binds one selectable training row. It holds the row's training and an observable holding the
 * adapter's current pick, and redraws the label's text, enabled state and selected state from
 * them. Setters and field-change callbacks only set dirty bits and request a rebind.
 * executeBindings later reads and clears the bits under the lock, so several changes in a row
 * collapse into one pass. Bit 0x1 is the observable pick, 0x2 the training and 0x4 a full
 * invalidate.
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
import com.dalbevel.model.courseplan.CanApplyTrainingBean;

/**
 * Binding of layout/item_plan_first_training.xml to CanApplyTrainingBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PlanFirstTrainingBinding extends CanApplyTrainingBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.label, 1);
  }

  /**
   * The constructor's invalidateAll replaces this with 0x4, so the first pass runs with the
   * full-invalidate bit.
   */
  private long mDirtyFlags = -1L;

  public PlanFirstTrainingBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 2 counts the root at index 0 plus the one id-mapped view, the label at index 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PlanFirstTrainingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 reserves one observable slot, slot 0, which setTrainingField uses.
    super(bindingComponent, root, 1, (androidx.appcompat.widget.AppCompatTextView) bindings[1]);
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
    if (BR.trainingField == variableId) {
      setTrainingField((androidx.databinding.ObservableField) variable);
    }
    else if (BR.training == variableId) {
      setTraining((CanApplyTrainingBean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTrainingField(@Nullable androidx.databinding.ObservableField<CanApplyTrainingBean> TrainingField) {
    // Moves the slot-0 listener from the previous field to this one, so only the current pick's
    // changes reach onFieldChange; a null field just drops the listener.
    updateRegistration(0, TrainingField);
    this.mTrainingField = TrainingField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.trainingField);
    super.requestRebind();
  }

  @Override
  public void setTraining(@Nullable CanApplyTrainingBean Training) {
    this.mTraining = Training;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.training);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the adapter's selection, which every row binds: a new pick redraws its checked state.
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
    CanApplyTrainingBean training = mTraining;
    androidx.databinding.ObservableField<CanApplyTrainingBean> trainingField = mTrainingField;
    if ((dirtyFlags & 0x7L) != 0) {
      // The row shows the training's first date; a training that can no longer be joined is greyed,
      // and the adapter's selection is checked.
      boolean selected = training != null && java.util.Objects.equals(trainingField != null ? trainingField.get() : null, training);
      // Text and enabled state depend only on the training, so a new pick alone skips this block
      // and only redraws the selection: for example 0x1 & 0x6 = 0.
      if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.label, training != null ? training.getStartTime() : null);
        // A null training leaves the label enabled; with a training, getEnabled decides.
        this.label.setEnabled(training == null || training.getEnabled());
      }
      this.label.setSelected(selected);
    }
  }
}
