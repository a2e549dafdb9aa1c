/*
 * Wires one shared click listener onto twelve views of the course page. The constructor gathers 21
 * views by id into MainBinding's fields. setClickListener and setTabTextColor store their values
 * and set dirty bits 0x1 and 0x2, invalidateAll sets 0x4, and executeBindings reads and clears
 * these bits under the lock. Only a new listener or a full rebind reassigns listeners;
 * executeBindings writes the stored tab text color to no view.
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
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StatusBarView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/fragment_course.xml to MainBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentCourseBinding extends MainBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar_image, 1);
    sViewsWithIds.put(R.id.close_iv, 2);
    sViewsWithIds.put(R.id.close_top_remind, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
    sViewsWithIds.put(R.id.gift_course_btn_iv, 5);
    sViewsWithIds.put(R.id.divider, 6);
    sViewsWithIds.put(R.id.more_image, 7);
    sViewsWithIds.put(R.id.menu_iv, 8);
    sViewsWithIds.put(R.id.list_layout, 9);
    sViewsWithIds.put(R.id.mine_title_text, 10);
    sViewsWithIds.put(R.id.message_show_tv, 11);
    sViewsWithIds.put(R.id.menu_layout, 12);
    sViewsWithIds.put(R.id.pad_search, 13);
    sViewsWithIds.put(R.id.bottom_layout, 14);
    sViewsWithIds.put(R.id.footer_layout, 15);
    sViewsWithIds.put(R.id.header_layout, 16);
    sViewsWithIds.put(R.id.scan_listen_iv, 17);
    sViewsWithIds.put(R.id.search_iv, 18);
    sViewsWithIds.put(R.id.status_bar, 19);
    sViewsWithIds.put(R.id.tab_indicator, 20);
    sViewsWithIds.put(R.id.title_text, 21);
  }

  private long mDirtyFlags = -1L;

  public FragmentCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 22 slots: the root at 0 and the 21 ids mapped above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
  }

  private FragmentCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (StateImageView) bindings[2], (AppCompatTextView) bindings[3], (ViewPager2) bindings[4], (AppCompatImageView) bindings[5], (View) bindings[6], (AppCompatImageView) bindings[7], (StateImageView) bindings[8], (LinearLayout) bindings[9], (AppCompatTextView) bindings[10], (AppCompatTextView) bindings[11], (LinearLayout) bindings[12], (AppCompatImageView) bindings[13], (ConstraintLayout) bindings[14], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[16], (StateImageView) bindings[17], (StateImageView) bindings[18], (StatusBarView) bindings[19], (MagicIndicator) bindings[20], (AppCompatTextView) bindings[21]);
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
    else if (BR.tabIndex == variableId) {
      // Values arriving under the tabIndex id go to setTabTextColor, so they must be an Integer or
      // null, or the cast throws.
      setTabTextColor((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener onClickListener) {
    // Kept in a field so a later full rebind can apply the same listener again.
    this.mClickListener = onClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setTabTextColor(@Nullable Integer num) {
    this.mTabTextColor = num;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    // The change is announced under the tabIndex id, the same id setVariable accepts for this
    // value.
    notifyPropertyChanged(BR.tabIndex);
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
    // Mask 0x5 covers the listener bit and the full-rebind bit but not 0x2. Calling only
    // setTabTextColor leaves the flags at 0x2, and 0x2 & 0x5 = 0, so no view is touched.
    if ((dirtyFlags & 0x5L) != 0) {
      // A null listener removes the click handler from each of these views.
      this.avatarImage.setOnClickListener(mClickListener);
      this.closeIv.setOnClickListener(mClickListener);
      this.closeTopRemind.setOnClickListener(mClickListener);
      this.giftCourseBtnIv.setOnClickListener(mClickListener);
      this.moreImage.setOnClickListener(mClickListener);
      this.menuIv.setOnClickListener(mClickListener);
      this.messageCountTv.setOnClickListener(mClickListener);
      this.messageShowTv.setOnClickListener(mClickListener);
      this.padSearch.setOnClickListener(mClickListener);
      this.scanListenIv.setOnClickListener(mClickListener);
      this.searchIv.setOnClickListener(mClickListener);
      this.topRemindLayout.setOnClickListener(mClickListener);
    }
  }
}
