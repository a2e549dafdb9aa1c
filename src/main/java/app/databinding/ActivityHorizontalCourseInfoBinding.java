/*
 * Binds the horizontal course-info layout. The constructor collects the root and 26 id-mapped
 * views into ExpandListBinding, wraps slot 9 in a ViewStubProxy and queues a full rebind. The only
 * accepted variable is a click handler: setClickHandler stores it, raises dirty bit 0x1 and
 * requests a rebind. executeBindings then installs that same handler on eleven views. Bit 0x2
 * marks a full rebind, so either bit starts the listener pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.widget.DraggableImageView;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/activity_horizontal_course_info.xml to ExpandListBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityHorizontalCourseInfoBinding extends ExpandListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 26 here line up with the casts in the private constructor. Moving an entry
    // without changing the matching cast hands the parent a view of the wrong type.
    sViewsWithIds.put(R.id.add_wechat_view, 1);
    sViewsWithIds.put(R.id.close_button, 2);
    sViewsWithIds.put(R.id.buy_course_btn, 3);
    sViewsWithIds.put(R.id.title_text, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
    sViewsWithIds.put(R.id.change_course_btn, 7);
    sViewsWithIds.put(R.id.download_tv, 8);
    sViewsWithIds.put(R.id.included_layout, 9);
    sViewsWithIds.put(R.id.bottom_layout, 10);
    sViewsWithIds.put(R.id.chapter_list, 11);
    sViewsWithIds.put(R.id.count_text, 12);
    sViewsWithIds.put(R.id.empty_layout, 13);
    sViewsWithIds.put(R.id.expand_list, 14);
    sViewsWithIds.put(R.id.result_list, 15);
    sViewsWithIds.put(R.id.loading_bar, 16);
    sViewsWithIds.put(R.id.header_layout, 17);
    sViewsWithIds.put(R.id.search_tv, 18);
    sViewsWithIds.put(R.id.footer_layout, 19);
    sViewsWithIds.put(R.id.retry_text, 20);
    sViewsWithIds.put(R.id.error_layout, 21);
    sViewsWithIds.put(R.id.detail_list, 22);
    sViewsWithIds.put(R.id.refresh_layout, 23);
    sViewsWithIds.put(R.id.network_layout, 24);
    sViewsWithIds.put(R.id.toolbar_layout, 25);
    sViewsWithIds.put(R.id.back_btn, 26);
  }

  /**
   * Every bit is set until the constructor's invalidateAll replaces the value with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ActivityHorizontalCourseInfoBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 27 slots: slot 0 for the root and slots 1 to 26 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }

  private ActivityHorizontalCourseInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 0, the root, is passed as a StateConstraintLayout in tenth position. Slot 9 is cast to
    // ViewStub and wrapped in a ViewStubProxy, so the parent can hold it before and after
    // inflation.
    super(bindingComponent, root, 0, (DraggableImageView) bindings[1], (StateImageView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (View) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (StateTextView) bindings[8], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[9]), (StateConstraintLayout) bindings[0], (ConstraintLayout) bindings[10], (RecyclerView) bindings[11], (AppCompatTextView) bindings[12], (StateConstraintLayout) bindings[13], (ExpandableRecyclerView) bindings[14], (RecyclerView) bindings[15], (ProgressBar) bindings[16], (LinearLayout) bindings[17], (AppCompatTextView) bindings[18], (LinearLayout) bindings[19], (StateTextView) bindings[20], (ConstraintLayout) bindings[21], (RecyclerView) bindings[22], (SmartRefreshLayout) bindings[23], (StateConstraintLayout) bindings[24], (ConstraintLayout) bindings[25], (AppCompatImageView) bindings[26]);
    // Links the stub proxy to this binding as its container, so a binding created when the stub
    // inflates belongs to this one.
    this.includedLayout.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-rebind bit, kept apart from the click-handler bit 0x1.
      mDirtyFlags = 0x2L;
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
    // Only BR.clickHandler is recognised. A value that is not a View.OnClickListener fails the
    // cast with a ClassCastException, and any other id returns false.
    if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    // The field is written before the flag is raised, so the next executeBindings reads the new
    // handler.
    this.mClickHandler = clickHandler;
    synchronized (this) {
      // OR keeps a pending full rebind (0x2) instead of overwriting it.
      mDirtyFlags |= 0x1L;
    }
    // Notifies this binding's property listeners, then schedules executeBindings through the
    // parent.
    notifyPropertyChanged(BR.clickHandler);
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
      mDirtyFlags = 0;
    }
    // 0x3 is 0x1 | 0x2. After only setClickHandler, dirtyFlags is 0x1, and 0x1 & 0x3 = 1, so the
    // listeners are set. A null handler goes through the same path and leaves these views without
    // a click listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.imageView.setOnClickListener(mClickHandler);
      this.closeButton.setOnClickListener(mClickHandler);
      this.coverImage.setOnClickListener(mClickHandler);
      this.titleText.setOnClickListener(mClickHandler);
      this.subtitleText.setOnClickListener(mClickHandler);
      this.timeText.setOnClickListener(mClickHandler);
      this.actionText.setOnClickListener(mClickHandler);
      this.countText.setOnClickListener(mClickHandler);
      this.headerText.setOnClickListener(mClickHandler);
      this.retryText.setOnClickListener(mClickHandler);
      this.footerImage.setOnClickListener(mClickHandler);
    }
  }
}
