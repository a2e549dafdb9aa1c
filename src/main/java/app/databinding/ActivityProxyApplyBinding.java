/*
 * Binds the proxy-apply layout to ProxyApplyBinding with a click listener and a
 * ProxyApplyViewModel, and switches between two panels using the view model's selectedIndex
 * LiveData. The setters mark bit 0x1 (listener) or 0x2 (view model), and invalidateAll marks 0x4.
 * During executeBindings the LiveData is registered in observed-field slot 0. A later change in
 * its value then reaches onFieldChange, sets 0x2 again and reruns the panel switch with the new
 * index.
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
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.ui.courseplan.info.proxyapply.ProxyApplyViewModel;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_proxy_apply.xml to ProxyApplyBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityProxyApplyBinding extends ProxyApplyBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.list_view, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.divider, 3);
    sViewsWithIds.put(R.id.submit_apply, 4);
  }

  /**
   * Bits are 0x1 for the listener, 0x2 for the view model or its selectedIndex, and 0x4 for
   * everything.
   */
  private long mDirtyFlags = -1L;

  public ActivityProxyApplyBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityProxyApplyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed-field slot, the one that updateLiveDataRegistration uses for
    // selectedIndex.
    super(bindingComponent, root, 1, (RecyclerView) bindings[1], (LinearLayout) bindings[2], (View) bindings[3], (StateHeadLayout) bindings[0], (AppCompatTextView) bindings[4]);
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
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((ProxyApplyViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener p0) {
    this.mClickListener = p0;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ProxyApplyViewModel p0) {
    this.mViewModel = p0;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is viewModel.selectedIndex.
    if (localFieldId != 0 || fieldId != 0) {
      return false;
    }
    // This is the view model's bit, so only the panel block runs and the listener block does not.
    // Returning true tells the base class to schedule a rebind.
    synchronized (this) {
      mDirtyFlags |= 0x2L;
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
    // Mask 0x5 means a new listener or a full invalidation. A change in selectedIndex alone (0x2)
    // leaves the applyText listener untouched.
    if ((dirtyFlags & 0x5L) != 0) {
      this.applyText.setOnClickListener(mClickListener);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      LiveData<Integer> selectedIndex = mViewModel != null ? mViewModel.getSelectedIndex() : null;
      // Registering a new or null LiveData drops the old observation. LiveData changes arrive only
      // if a lifecycle owner has been set on the binding.
      updateLiveDataRegistration(0, selectedIndex);
      // A null view model, a null LiveData and a null value all unbox to 0, so the grade step is
      // the default. For example, a value of 1 gives false, which hides listView and shows
      // applyInfoLl.
      boolean gradeStep = ViewDataBinding.safeUnbox(selectedIndex != null ? selectedIndex.getValue() : null) == 0;
      // The grade step (0) shows the grade list (list_view), the subject step (1) the subjects and their choices
      // (content_layout); each takes the height above the button.
      this.listView.setVisibility(gradeStep ? View.VISIBLE : View.GONE);
      this.applyInfoLl.setVisibility(gradeStep ? View.GONE : View.VISIBLE);
    }
  }
}
