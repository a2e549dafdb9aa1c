/*
 * Binds one selectable study-level row. It keeps the row's StudyLevel and an observable with the
 * adapter's current pick, and redraws the description, the root's enabled state and its selected
 * state from them. Setters and field-change callbacks set dirty bits and request a rebind, and
 * executeBindings reads and clears them under the lock. Bit 0x1 is the observable pick, 0x2 the
 * level and 0x4 a full invalidate.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableField;
import com.dalbevel.model.courseplan.StudyLevel;

/**
 * Binding of layout/item_plan_level.xml to StudyLevelBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class PlanLevelBinding extends StudyLevelBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.desc_text, 2);
  }

  private long mDirtyFlags = -1L;

  public PlanLevelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 3 slots: the root at 0, then the title and description texts at 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PlanLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot, registered by setStudyLevelField.
    super(bindingComponent, root, 1, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[0]);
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
    if (BR.studyLevelField == variableId) {
      setStudyLevelField((ObservableField) variable);
    }
    else if (BR.studyLevel == variableId) {
      setStudyLevel((StudyLevel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setStudyLevelField(@Nullable ObservableField<StudyLevel> studyLevelField) {
    // Re-points the slot-0 listener at the new field, so a pick made through an older field no
    // longer redraws this row.
    updateRegistration(0, studyLevelField);
    this.studyLevelField = studyLevelField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.studyLevelField);
    super.requestRebind();
  }

  @Override
  public void setStudyLevel(@Nullable StudyLevel studyLevel) {
    this.studyLevel = studyLevel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.studyLevel);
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
    StudyLevel level = studyLevel;
    ObservableField<StudyLevel> levelField = studyLevelField;
    if ((dirtyFlags & 0x7L) != 0) {
      // The adapter writes the target score into titleText; the row adds the level's introduction
      // and is checked while it is the adapter's selection.
      boolean selected = level != null && java.util.Objects.equals(levelField != null ? levelField.get() : null, level);
      // Only the level or a full invalidate rewrites the description and enabled state. A pick
      // alone (0x1) leaves them as they are and just updates the selection.
      if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.descText, level != null ? level.getIntroduction() : null);
        // A null level leaves the row enabled; only a level whose getEnabled is false disables it.
        this.rootLayout.setEnabled(level == null || level.getEnabled());
      }
      this.rootLayout.setSelected(selected);
    }
  }
}
