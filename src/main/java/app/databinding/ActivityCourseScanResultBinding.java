/*
 * Binds the course scan result layout to CourseScanBinding. It has three variables (a view model,
 * a click handler and an enabled flag) and one observed LiveData, the view model's select-all
 * state. executeBindings registers that LiveData in slot 0, and its changes reach onFieldChange,
 * which sets bit 0x8 so the next pass reads it again. The select-all value marks two views as
 * selected, the enabled flag gates the search input, and the click handler goes to six views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.ui.coursefree.scan.CourseScanViewModel;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_course_scan_reslut.xml to CourseScanBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityCourseScanResultBinding extends CourseScanBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bottom_check_iv, 1);
    sViewsWithIds.put(R.id.bottom_check_tv, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.search_input, 4);
    sViewsWithIds.put(R.id.result_list, 5);
    sViewsWithIds.put(R.id.search_code_tv, 6);
    sViewsWithIds.put(R.id.start_course_tv, 7);
    sViewsWithIds.put(R.id.count_text, 8);
    sViewsWithIds.put(R.id.action_text, 9);
  }

  /**
   * Bits: 0x1 is the view model, 0x2 the click handler, 0x4 the enabled flag, 0x8 a select-all
   * change and 0x10 everything.
   */
  private long mDirtyFlags = -1L;

  public ActivityCourseScanResultBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ActivityCourseScanResultBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 1 reserves slot 0 for the select-all LiveData. The root, cast to
    // StateHeadLayout, goes fourth, between slots 3 and 4.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (View) bindings[3], (StateHeadLayout) bindings[0], (AppCompatEditText) bindings[4], (RecyclerView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (AppCompatTextView) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x10L;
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
      setViewModel((CourseScanViewModel) variable);
    }
    else if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CourseScanViewModel viewModel) {
    // Only bit 0x1 is set here. The LiveData registration moves to the new model's select-all on
    // the next executeBindings.
    this.mViewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable Boolean enabled) {
    // A null flag later unboxes to false, which disables the input.
    this.mEnabled = enabled;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.enabled);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the view model's select-all state.
    if (localFieldId == 0) {
      // Any fieldId on slot 0 counts as a change, and returning true lets the base class request
      // the rebind.
      synchronized (this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a setter that runs after the copy gets
      // its own rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The select-all check shows the view model's state.
    if ((dirtyFlags & 0x19L) != 0) {
      // Mask 0x19 covers a new view model (0x1), a select-all change (0x8) and the all bit (0x10).
      // Registering the new model's LiveData, or null, replaces the old registration.
      androidx.lifecycle.MutableLiveData<Boolean> selectAll = mViewModel != null ? mViewModel.getSelectAll() : null;
      updateLiveDataRegistration(0, selectAll);
      // Example: no view model, a null LiveData or a null value all give false, so both views
      // start unselected; only a value of true selects them.
      boolean checked = selectAll != null && safeUnbox(selectAll.getValue());
      this.backImage.setSelected(checked);
      this.titleText.setSelected(checked);
    }
    // The input takes a code only when the screen opened without a scanned one.
    if ((dirtyFlags & 0x14L) != 0) {
      // Mask 0x14 is the enabled bit or the all bit. safeUnbox maps null to false, so the input
      // stays disabled until enabled is set to true.
      this.searchInput.setEnabled(safeUnbox(mEnabled));
    }
    // Mask 0x12 is the handler bit or the all bit. backImage and titleText receive both the
    // selected state above and this handler.
    if ((dirtyFlags & 0x12L) != 0) {
      this.backImage.setOnClickListener(mClickHandler);
      this.titleText.setOnClickListener(mClickHandler);
      this.emptyText.setOnClickListener(mClickHandler);
      this.hintText.setOnClickListener(mClickHandler);
      this.countText.setOnClickListener(mClickHandler);
      this.actionText.setOnClickListener(mClickHandler);
    }
  }
}
