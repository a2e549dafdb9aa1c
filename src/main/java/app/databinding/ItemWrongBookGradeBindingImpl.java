/*
 * Binds one grade row from a grade string and an observable holder of the picked grade. The
 * setters mark bits 0x1 (holder) and 0x2 (grade), invalidateAll uses 0x4, and executeBindings
 * applies them to the single text view. The holder is watched as local field 0, so picking another
 * grade through it reruns only the selection step.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;

/**
 * Binding of layout/item_wrong_book_grade.xml to ItemWrongBookGradeBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemWrongBookGradeBindingImpl extends ItemWrongBookGradeBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
  }

  private long mDirtyFlags = -1L;
  /** The grade's text (the layout's only child). */
  private final android.widget.TextView gradeText;

  public ItemWrongBookGradeBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemWrongBookGradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one local field slot for the holder registration; gradeText comes from slot 1 of
    // the two-slot array that mapBindings builds.
    super(bindingComponent, root, 1);
    this.gradeText = (android.widget.TextView) bindings[1];
    this.gradeText.setTag(null);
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
    if (BR.gradeField == variableId) {
      setGradeField((ObservableField) variable);
    }
    else if (BR.grade == variableId) {
      setGrade((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGradeField(@Nullable ObservableField<String> gradeField) {
    // Swaps the change listener over to the new holder, so changes in a holder set earlier no
    // longer mark this row dirty.
    updateRegistration(0, gradeField);
    this.mGradeField = gradeField;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.gradeField);
    super.requestRebind();
  }

  @Override
  public void setGrade(@Nullable String grade) {
    this.mGrade = grade;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.grade);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // another grade was picked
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
    // Mask 0x6 is grade or invalidate, so the text changes only when the grade or a full
    // invalidate is dirty. Example: grade "3" with the holder at "3" is selected; setting the
    // holder to "4" marks only 0x1, which skips the text and clears the selection.
    if ((dirtyFlags & 0x6L) != 0) {
      this.gradeText.setText(mGrade);
    }
    // Uses equals, so an equal String that is a different object still counts as picked; a null
    // grade or a null holder leaves the row unselected.
    if ((dirtyFlags & 0x7L) != 0) {
      // the picked grade is marked
      this.gradeText.setSelected(mGrade != null && mGradeField != null && mGrade.equals(mGradeField.get()));
    }
  }
}
