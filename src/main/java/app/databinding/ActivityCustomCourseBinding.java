/*
 * Binds the custom course screen to three variables: selected, expanded and a click listener. The
 * constructor takes the root and twenty-five id'd views and passes them to the base class. Each
 * setter flags one bit in mDirtyFlags. executeBindings uses those bits to give the shared listener
 * to many views and to show or hide two of them.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.widget.ExpandableLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/activity_custom_course.xml to ContentLayoutBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityCustomCourseBinding extends ContentLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.action_text, 1);
    sViewsWithIds.put(R.id.apply_right_now_tv, 2);
    sViewsWithIds.put(R.id.cancel_download_btn, 3);
    sViewsWithIds.put(R.id.icon_image, 4);
    sViewsWithIds.put(R.id.footer_text, 5);
    sViewsWithIds.put(R.id.confirm_download_btn, 6);
    sViewsWithIds.put(R.id.close_image, 7);
    sViewsWithIds.put(R.id.subtitle_text, 8);
    sViewsWithIds.put(R.id.course_download_tv, 9);
    sViewsWithIds.put(R.id.arrow_image, 10);
    sViewsWithIds.put(R.id.price_text, 11);
    sViewsWithIds.put(R.id.tip_text, 12);
    sViewsWithIds.put(R.id.content_layout, 13);
    sViewsWithIds.put(R.id.exam_test_tv, 14);
    sViewsWithIds.put(R.id.expandable_content, 15);
    sViewsWithIds.put(R.id.hint_text, 16);
    sViewsWithIds.put(R.id.state_header, 17);
    sViewsWithIds.put(R.id.divider_view, 18);
    sViewsWithIds.put(R.id.spacer_view, 19);
    sViewsWithIds.put(R.id.scroll_container, 20);
    sViewsWithIds.put(R.id.change_level_tv, 21);
    sViewsWithIds.put(R.id.ranking_tv, 22);
    sViewsWithIds.put(R.id.list_view, 23);
    sViewsWithIds.put(R.id.expandable_tv, 24);
    sViewsWithIds.put(R.id.refresh_layout, 25);
  }

  /**
   * Bit 0x1 means selected changed, 0x2 expanded, 0x4 the click listener, and 0x8 a full rebind.
   * The flags start at all ones until invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public ActivityCustomCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // There are twenty-six slots: the root at 0 and the ids above at 1 to 25. The constructor's
    // casts follow these indices, so ids and casts must change together.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
  }

  private ActivityCustomCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root at index 0 goes in as the tenth argument. The 0 means nothing is observed, so
    // onFieldChange always declines.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (StateTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatTextView) bindings[5], (StateTextView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[8], (StateTextView) bindings[9], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[10], (AppCompatTextView) bindings[11], (AppCompatTextView) bindings[12], (LinearLayout) bindings[13], (AppCompatTextView) bindings[14], (ExpandableLayout) bindings[15], (AppCompatTextView) bindings[16], (StateHeadLayout) bindings[17], (View) bindings[18], (View) bindings[19], (NestedScrollView) bindings[20], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[22], (RecyclerView) bindings[23], (AppCompatTextView) bindings[24], (SmartRefreshLayout) bindings[25]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting only 0x8 runs both blocks, since both masks include it.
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
    if (BR.selected == variableId) {
      // Null is allowed and is later unboxed to false; any other non-Boolean value fails the cast.
      setSelected((Boolean) variable);
    }
    else if (BR.expanded == variableId) {
      setExpanded((Boolean) variable);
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
  public void setSelected(@Nullable Boolean selected) {
    this.selected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setExpanded(@Nullable Boolean expanded) {
    this.expanded = expanded;
    synchronized (this) {
      // 0x2 is in no mask in executeBindings, so setting expanded stores and announces the value
      // but changes no view here.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.expanded);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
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
      // The flags are cleared under the lock so that setters during this pass mark the next one.
      mDirtyFlags = 0;
    }
    // 0xc is the listener bit plus full rebind. Setting selected (0x1) or expanded (0x2) alone
    // skips this block.
    if ((dirtyFlags & 0xcL) != 0) {
      this.actionText.setOnClickListener(clickListener);
      this.stateButton.setOnClickListener(clickListener);
      this.extraText.setOnClickListener(clickListener);
      this.iconImage.setOnClickListener(clickListener);
      this.footerText.setOnClickListener(clickListener);
      this.stateTextSecond.setOnClickListener(clickListener);
      this.closeImage.setOnClickListener(clickListener);
      this.subtitleText.setOnClickListener(clickListener);
      this.stateTextThird.setOnClickListener(clickListener);
      this.arrowImage.setOnClickListener(clickListener);
      this.priceText.setOnClickListener(clickListener);
      this.tipText.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.hintText.setOnClickListener(clickListener);
      this.bottomText.setOnClickListener(clickListener);
      this.moreText.setOnClickListener(clickListener);
      this.headerText.setOnClickListener(clickListener);
    }
    // 0x9 is the selected bit plus full rebind. safeUnbox turns null into false, so an unset
    // selected gives GONE. For example, setSelected(true) sets 0x1, which matches here and shows
    // both views but misses 0xc, so the listeners stay.
    if ((dirtyFlags & 0x9L) != 0) {
      // selected is whether the plan is active (joined): only then has it exams (exam_test_tv) and a ranking (ranking_tv).
      int activeVisibility = ViewDataBinding.safeUnbox(selected) ? View.VISIBLE : View.GONE;
      this.titleText.setVisibility(activeVisibility);
      this.moreText.setVisibility(activeVisibility);
    }
  }
}
