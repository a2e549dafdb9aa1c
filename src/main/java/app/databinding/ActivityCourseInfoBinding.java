/*
 * Binds the course info layout to ContentBinding. Twenty-two views found by id, plus the root cast
 * to StateHeadLayout, go to the superclass. Two variables drive it: the title string fills one
 * text view and shows or hides it, and a click handler is shared by thirteen views. Each setter
 * stores its value, sets its dirty bit and requests a rebind. executeBindings then applies only
 * the groups whose bits, or the all bit from invalidateAll, are set.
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
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/activity_course_info.xml to ContentBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityCourseInfoBinding extends ContentBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 1);
    sViewsWithIds.put(R.id.back_top_fb, 2);
    sViewsWithIds.put(R.id.chose_other_course_tv, 3);
    sViewsWithIds.put(R.id.chose_other_course_tv2, 4);
    sViewsWithIds.put(R.id.primary_label, 5);
    sViewsWithIds.put(R.id.secondary_label, 6);
    sViewsWithIds.put(R.id.tertiary_label, 7);
    sViewsWithIds.put(R.id.action_text, 8);
    sViewsWithIds.put(R.id.content_layout, 9);
    sViewsWithIds.put(R.id.footer_text, 10);
    sViewsWithIds.put(R.id.divider, 11);
    sViewsWithIds.put(R.id.left_panel, 12);
    sViewsWithIds.put(R.id.right_panel, 13);
    sViewsWithIds.put(R.id.bottom_panel, 14);
    sViewsWithIds.put(R.id.count_text, 15);
    sViewsWithIds.put(R.id.status_text, 16);
    sViewsWithIds.put(R.id.progress_bar, 17);
    sViewsWithIds.put(R.id.hint_text, 18);
    sViewsWithIds.put(R.id.switch_level_btn, 19);
    sViewsWithIds.put(R.id.switch_level_img, 20);
    sViewsWithIds.put(R.id.tab_indicator, 21);
    sViewsWithIds.put(R.id.pager, 22);
  }

  /**
   * Bits: 0x1 is the title, 0x2 is the click handler and 0x4 means everything.
   */
  private long mDirtyFlags = -1L;

  // The "<province>专用" tag of a province-authorised course.
  @Nullable
  private String mTitle;

  public ActivityCourseInfoBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 23 slots: the root at index 0 plus twenty-two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }

  private ActivityCourseInfoBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The root goes nineteenth, after slot 18 and before slot 19, to match the superclass's
    // parameter order. A layout whose root is not a StateHeadLayout fails this cast.
    super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (FloatingActionButton) bindings[2], (StateTextView) bindings[3], (StateTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7], (StateTextView) bindings[8], (LinearLayout) bindings[9], (AppCompatTextView) bindings[10], (View) bindings[11], (LinearLayout) bindings[12], (LinearLayout) bindings[13], (LinearLayout) bindings[14], (AppCompatTextView) bindings[15], (AppCompatTextView) bindings[16], (ProgressBar) bindings[17], (AppCompatTextView) bindings[18], (StateHeadLayout) bindings[0], (StateTextView) bindings[19], (StateTextView) bindings[20], (MagicIndicator) bindings[21], (ViewPager2) bindings[22]);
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
    // The title is cast to String and the handler to OnClickListener, so a value of any other type
    // throws ClassCastException here.
    if (BR.title == variableId) {
      setTitle((String) variable);
    }
    else if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitle(@Nullable String title) {
    // Null is accepted here; the next executeBindings hides the tag view.
    this.mTitle = title;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.title);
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
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With an observable field count of 0, no change is ever routed here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a setter that runs during the pass
      // sets its bit again and triggers another rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The tag beside the course's name; hidden when the course has none.
    if ((dirtyFlags & 0x5L) != 0) {
      // The text is set before the visibility. Example: "" leaves hintText GONE with empty text,
      // while a non-empty title makes it VISIBLE.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.hintText, mTitle);
      this.hintText.setVisibility(mTitle == null || mTitle.isEmpty() ? View.GONE : View.VISIBLE);
    }
    // This block runs for 0x2 or 0x4. hintText, which shows the title, also receives the handler.
    if ((dirtyFlags & 0x6L) != 0) {
      // A null handler removes the click listener from all thirteen views at once.
      this.fab.setOnClickListener(mClickHandler);
      this.titleView.setOnClickListener(mClickHandler);
      this.subtitleView.setOnClickListener(mClickHandler);
      this.primaryLabel.setOnClickListener(mClickHandler);
      this.secondaryLabel.setOnClickListener(mClickHandler);
      this.tertiaryLabel.setOnClickListener(mClickHandler);
      this.actionText.setOnClickListener(mClickHandler);
      this.footerText.setOnClickListener(mClickHandler);
      this.countText.setOnClickListener(mClickHandler);
      this.statusText.setOnClickListener(mClickHandler);
      this.hintText.setOnClickListener(mClickHandler);
      this.leftText.setOnClickListener(mClickHandler);
      this.rightText.setOnClickListener(mClickHandler);
    }
  }
}
