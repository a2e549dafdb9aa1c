/*
 * Binds the download selection screen to a click listener and a DownloadViewModel. The constructor
 * maps the root and thirteen id'd views into the base class. The setters flag bits in mDirtyFlags,
 * and executeBindings hands the listener to nine views and to the head layout.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.ui.download.DownloadViewModel;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/activity_download_select.xml to DownloadBinding3: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityDownloadSelectBinding extends DownloadBinding3 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_text, 1);
    sViewsWithIds.put(R.id.download_all_tv, 2);
    sViewsWithIds.put(R.id.head_layout, 3);
    sViewsWithIds.put(R.id.divider, 4);
    sViewsWithIds.put(R.id.name_text, 5);
    sViewsWithIds.put(R.id.detail_text, 6);
    sViewsWithIds.put(R.id.avatar_iv, 7);
    sViewsWithIds.put(R.id.arrow_iv, 8);
    sViewsWithIds.put(R.id.title_text, 9);
    sViewsWithIds.put(R.id.list_view, 10);
    sViewsWithIds.put(R.id.see_download_tv, 11);
    sViewsWithIds.put(R.id.count_text, 12);
    sViewsWithIds.put(R.id.bottom_divider, 13);
  }

  /**
   * Bit 0x1 means the click listener changed, 0x2 the view model, and 0x4 a full rebind. The flags
   * are all ones until invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityDownloadSelectBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: the root at 0 and the ids above at 1 to 13.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ActivityDownloadSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root at index 0 goes in as the ninth argument. The 0 means no observed fields, so
    // onFieldChange always declines.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (StateTextView) bindings[2], (StateHeadLayout) bindings[3], (View) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[9], (RecyclerView) bindings[10], (StateTextView) bindings[11], (AppCompatTextView) bindings[12], (View) bindings[13]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 alone satisfies the 0x5 mask, so the listeners are applied on the first pass.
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
    // An unknown id changes nothing and returns false.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((DownloadViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable DownloadViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      // 0x2 is in no mask in executeBindings, so a new view model is stored and announced but
      // updates no view here.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are snapshotted and cleared under the lock, so setters racing with this pass
      // mark the next one.
      mDirtyFlags = 0;
    }
    // 0x5 is the listener bit plus full rebind. For example, setViewModel alone sets 0x2, gives
    // 0x2 & 0x5 == 0, and the pass does nothing.
    if ((dirtyFlags & 0x5L) != 0) {
      this.actionText.setOnClickListener(clickListener);
      // The head layout receives the listener through its own setRightOnClick, not through
      // setOnClickListener.
      this.headLayout.setRightOnClick(clickListener);
      this.tipText.setOnClickListener(clickListener);
      this.nameText.setOnClickListener(clickListener);
      this.detailText.setOnClickListener(clickListener);
      this.avatarIv.setOnClickListener(clickListener);
      this.arrowIv.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.badgeText.setOnClickListener(clickListener);
      this.countText.setOnClickListener(clickListener);
    }
  }
}
