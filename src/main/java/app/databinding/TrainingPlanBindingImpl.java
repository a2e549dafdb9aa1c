/*
 * Drives one training row from three variables: an ObservableBoolean edit flag, an observable list
 * of selected trainings and the row's TrainingBean. Each setter stores its value, ORs its dirty
 * bit and requests a rebind. The two observables are also registered in slots 0 and 1, so later
 * changes reach onFieldChange and set the same bits. executeBindings takes and clears the bits
 * under the lock. It redraws the check box when any bit is set, and the texts and action states
 * only when the training changed or a full rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.dalbevel.model.courseplan.TrainingBean;
import com.dalbevel.widget.LinearGradientTextView;
import com.dalbevel.widget.indicator.SLoadingIndicatorView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.ExpandableLayout;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_training.xml to TrainingPlanBinding: a training row whose head (check
 * box, lesson number, title, expand arrow) sits in the MotionLayout and whose actions sit in the
 * expandable layout. The edit-mode flag (expanded) shows the check box, the selection list checks
 * it, and the training fills its level, time and book texts and enables the study and explain
 * actions.
 */
public class TrainingPlanBindingImpl extends TrainingPlanBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Indices 7 to 28 come from this table; slots 0 to 6, which the constructor also reads, have
    // no entry here.
    sViewsWithIds.put(R.id.arrow_image, 7);
    sViewsWithIds.put(R.id.expand_layout, 8);
    sViewsWithIds.put(R.id.motionLayout, 9);
    sViewsWithIds.put(R.id.loading_view, 10);
    sViewsWithIds.put(R.id.training_action_1_btn, 11);
    sViewsWithIds.put(R.id.title_text, 12);
    sViewsWithIds.put(R.id.training_action_3_btn, 13);
    sViewsWithIds.put(R.id.length_text, 14);
    sViewsWithIds.put(R.id.training_action_4_btn, 15);
    sViewsWithIds.put(R.id.duration_text, 16);
    sViewsWithIds.put(R.id.training_action_5_btn, 17);
    sViewsWithIds.put(R.id.gradient_text, 18);
    sViewsWithIds.put(R.id.training_expand_iv, 19);
    sViewsWithIds.put(R.id.training_action_2_explain_iv, 20);
    sViewsWithIds.put(R.id.icon_c_image, 21);
    sViewsWithIds.put(R.id.icon_d_image, 22);
    sViewsWithIds.put(R.id.icon_e_image, 23);
    sViewsWithIds.put(R.id.icon_f_image, 24);
    sViewsWithIds.put(R.id.count_text, 25);
    sViewsWithIds.put(R.id.score_text, 26);
    sViewsWithIds.put(R.id.note_text, 27);
    sViewsWithIds.put(R.id.training_title_tv, 28);
  }

  // 0x1 expanded (slot 0), 0x2 trainings (slot 1), 0x4 training, 0x8 full rebind
  private long mDirtyFlags = -1L;

  public TrainingPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 29 is one past the highest index, 28, so every slot the constructor reads exists in the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
  }

  private TrainingPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves observable slots 0 and 1, the ones setExpanded and setTrainings pass to
    // updateRegistration.
    super(bindingComponent, root, 2, (AppCompatImageView) bindings[7], (ExpandableLayout) bindings[8],
        (ConstraintLayout) bindings[0], (MotionLayout) bindings[9], (SLoadingIndicatorView) bindings[10],
        (StateTextView) bindings[11], (AppCompatTextView) bindings[12], (StateTextView) bindings[5],
        (StateTextView) bindings[2], (StateImageView) bindings[1], (AppCompatTextView) bindings[3],
        (StateTextView) bindings[13], (AppCompatTextView) bindings[14], (StateTextView) bindings[15],
        (AppCompatTextView) bindings[16], (StateTextView) bindings[17], (AppCompatTextView) bindings[4],
        (LinearGradientTextView) bindings[18], (AppCompatImageView) bindings[19],
        (AppCompatImageView) bindings[20], (AppCompatImageView) bindings[21], (AppCompatImageView) bindings[22],
        (AppCompatImageView) bindings[23], (AppCompatImageView) bindings[24], (AppCompatTextView) bindings[25],
        (AppCompatTextView) bindings[26], (AppCompatTextView) bindings[27], (AppCompatTextView) bindings[6],
        (AppCompatTextView) bindings[28]);
    // Clears the tags mapBindings used to find the bound views, so the views no longer carry
    // binding markers.
    this.rootLayout.setTag(null);
    this.statusIcon.setTag(null);
    this.levelText.setTag(null);
    this.timeText.setTag(null);
    this.nameText.setTag(null);
    this.priceText.setTag(null);
    this.hintText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 lies inside both masks used by executeBindings, 0xf and 0xc, so a full rebind redraws
      // the check box and all texts even if no setter ran.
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
    // Unknown ids return false; a value of the wrong type for a known id fails in the cast with a
    // ClassCastException.
    if (BR.expanded == variableId) {
      setExpanded((ObservableBoolean) variable);
    } else if (BR.trainings == variableId) {
      setTrainings((ObservableArrayList<TrainingBean>) variable);
    } else if (BR.training == variableId) {
      setTraining((TrainingBean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExpanded(@Nullable ObservableBoolean expanded) {
    // Moves the change listener in slot 0 from the previous ObservableBoolean to this one, or
    // drops it when null, so toggles of the new flag reach onFieldChange as slot 0.
    updateRegistration(0, expanded);
    this.expanded = expanded;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.expanded);
    super.requestRebind();
  }

  @Override
  public void setTrainings(@Nullable ObservableArrayList<TrainingBean> trainings) {
    // Slot 1 follows the list the same way, so adding or removing a selected training sets 0x2 and
    // re-checks the box.
    updateRegistration(1, trainings);
    this.trainings = trainings;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.trainings);
    super.requestRebind();
  }

  @Override
  public void setTraining(@Nullable TrainingBean training) {
    // Nothing is registered for the bean, so only another call to this setter sets 0x4; values
    // read from it are refreshed on that call or on a full rebind.
    this.training = training;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.training);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of the edit flag or of the selection list redraws the check box.
    if (fieldId != BR._all) {
      return false;
    }
    switch (localFieldId) {
      case 0:
        synchronized (this) {
          mDirtyFlags |= 0x1L;
        }
        // Returning true tells the base class to schedule a rebind; false, for other slots or
        // field ids, leaves the views alone.
        return true;
      case 1:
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
    ObservableBoolean expanded = this.expanded;
    ObservableArrayList<TrainingBean> trainings = this.trainings;
    TrainingBean training = this.training;
    // Example: toggling the edit flag sets only 0x1, so this block runs while the 0xc block below
    // is skipped and the texts keep their values.
    if ((dirtyFlags & 0xfL) != 0) {
      boolean editMode = expanded != null && expanded.get();
      this.statusIcon.setVisibility(editMode ? View.VISIBLE : View.GONE);
      // Selection uses the list's contains, and so the bean's equals; a null list or training
      // leaves the box unselected.
      this.statusIcon.setSelected(training != null && trainings != null && trainings.contains(training));
    }
    // Runs for 0x4 (new training) or 0x8 (full rebind); changes to the flag or list alone never
    // reach here.
    if ((dirtyFlags & 0xcL) != 0) {
      // A null training clears the three texts rather than keeping the previous row's values.
      TextViewBindingAdapter.setText(this.levelText, training != null ? training.getLevelName() : null);
      TextViewBindingAdapter.setText(this.timeText, training != null ? training.getTimePeriod() : null);
      TextViewBindingAdapter.setText(this.nameText, training != null ? training.getBookName() : null);
      // Both actions are disabled when there is no training; otherwise each follows the value its
      // state getter holds at bind time.
      this.priceText.setEnabled(training != null && training.studyBtnState().get());
      this.hintText.setEnabled(training != null && training.explainBtnState().get());
    }
  }
}
