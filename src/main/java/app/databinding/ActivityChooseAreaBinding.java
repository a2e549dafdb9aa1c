/*
 * Binds the choose-area layout to PersonalInfoLayoutBinding. It drives the save button's enabled
 * state from the view model's canSave LiveData and shares one click listener across eleven views.
 * Slot 0 is the one observable slot: executeBindings registers canSave there, and a change comes
 * back through onFieldChange, which sets bit 0x1 so the next pass reads the new value. Setting a
 * new view model also sets 0x1, so the registration moves to that model's LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.ui.userinfo.PersonalInfoViewModel;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_choose_area.xml to PersonalInfoLayoutBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityChooseAreaBinding extends PersonalInfoLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_image_view, 1);
    sViewsWithIds.put(R.id.title_text_view, 2);
    sViewsWithIds.put(R.id.sex_image_view, 3);
    sViewsWithIds.put(R.id.sex_text_view, 4);
    sViewsWithIds.put(R.id.name_label_text_view, 5);
    sViewsWithIds.put(R.id.nick_label_text_view, 6);
    sViewsWithIds.put(R.id.arrow_image_view, 7);
    sViewsWithIds.put(R.id.save_btn, 8);
    sViewsWithIds.put(R.id.area_tv, 9);
    sViewsWithIds.put(R.id.grade_tv, 10);
    sViewsWithIds.put(R.id.school_tv, 11);
  }

  /**
   * Bits: 0x1 is the view model or its canSave value, 0x2 is the click listener and 0x4 means
   * everything.
   */
  private long mDirtyFlags = -1L;

  public ActivityChooseAreaBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityChooseAreaBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 reserves slot 0 for canSave. The root, cast to StateHeadLayout,
    // goes fifth in the argument list, between slots 4 and 5.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (StateHeadLayout) bindings[0], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11]);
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
    if (BR.viewModel == variableId) {
      setViewModel((PersonalInfoViewModel) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PersonalInfoViewModel viewModel) {
    // Changing the model only sets 0x1. The old canSave stays registered until executeBindings
    // swaps it out.
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is viewModel.canSave.
    if (localFieldId != 0 || fieldId != 0) {
      // Any change other than a whole-value change on slot 0 is ignored and reported as not
      // handled.
      return false;
    }
    synchronized (this) {
      // 0x1 makes executeBindings read canSave again, and returning true tells the base class to
      // request that rebind.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x5 matches 0x1 (a new model or a new canSave value) or 0x4 (the first bind after
    // invalidateAll).
    if ((dirtyFlags & 0x5L) != 0) {
      // With no view model, canSave is null. safeUnbox turns a null value into false, so the
      // button stays disabled until canSave holds true.
      LiveData<Boolean> canSave = viewModel != null ? viewModel.getCanSave() : null;
      // Registering slot 0 with a new LiveData, or with null, replaces the earlier registration.
      // LiveData changes reach onFieldChange only while a lifecycle owner is set on the binding.
      updateLiveDataRegistration(0, canSave);
      // save_btn: enabled once area, school and grade are all picked.
      this.noteTextView.setEnabled(ViewDataBinding.safeUnbox(canSave != null ? canSave.getValue() : null));
    }
    // 0x6 is the listener bit or the all bit. A null listener removes the click listeners from all
    // eleven views at once.
    if ((dirtyFlags & 0x6L) != 0) {
      this.avatarImageView.setOnClickListener(clickListener);
      this.titleTextView.setOnClickListener(clickListener);
      this.sexImageView.setOnClickListener(clickListener);
      this.sexTextView.setOnClickListener(clickListener);
      this.nameLabelTextView.setOnClickListener(clickListener);
      this.nickLabelTextView.setOnClickListener(clickListener);
      this.arrowImageView.setOnClickListener(clickListener);
      this.noteTextView.setOnClickListener(clickListener);
      this.introTextView.setOnClickListener(clickListener);
      this.phoneTextView.setOnClickListener(clickListener);
      this.emailTextView.setOnClickListener(clickListener);
    }
  }
}
