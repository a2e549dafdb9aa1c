/*
 * Wires the dialog_evaluation layout's fifteen id'd views into DetailBinding and binds two
 * variables: a click listener and the picked score, tabIndex. Each setter stores its value, ORs in
 * its own bit (0x1 for the listener, 0x2 for tabIndex), notifies and requests a rebind.
 * invalidateAll sets 0x4 for a full rebind. executeBindings tests the snapshot against two masks,
 * each pairing one variable bit with the full bit. A listener change therefore re-sets only
 * listeners, and a score change only the selection states.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/dialog_evaluation.xml to DetailBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogEvaluationBinding extends DetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Fifteen ids plus the root give the 16 slots requested below.
    sViewsWithIds.put(R.id.evaluation_options_4, 1);
    sViewsWithIds.put(R.id.top_line_view, 2);
    sViewsWithIds.put(R.id.footer_layout, 3);
    sViewsWithIds.put(R.id.evaluation_content_tv, 4);
    sViewsWithIds.put(R.id.evaluation_options_5, 5);
    sViewsWithIds.put(R.id.evaluation_options_3, 6);
    sViewsWithIds.put(R.id.evaluation_options_1, 7);
    sViewsWithIds.put(R.id.evaluation_options_2, 8);
    sViewsWithIds.put(R.id.close_iv, 9);
    sViewsWithIds.put(R.id.content_text, 10);
    sViewsWithIds.put(R.id.scroll_view, 11);
    sViewsWithIds.put(R.id.desc_text, 12);
    sViewsWithIds.put(R.id.subtitle_text, 13);
    sViewsWithIds.put(R.id.header_layout, 14);
    sViewsWithIds.put(R.id.submit_evaluation_tv, 15);
  }

  private long mDirtyFlags = -1L;

  public DialogEvaluationBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private DialogEvaluationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (View) bindings[2], (ConstraintLayout) bindings[3], (AppCompatTextView) bindings[4], (AppCompatImageView) bindings[5], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[9], (AppCompatTextView) bindings[10], (ScrollView) bindings[11], (AppCompatTextView) bindings[12], (AppCompatTextView) bindings[13], (ConstraintLayout) bindings[14], (StateTextView) bindings[15]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the first bit above clickListener's 0x1 and tabIndex's 0x2.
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
      // The cast throws if a non-Integer is bound; null is stored and later read as score 0.
      setTabIndex((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener onClickListener) {
    this.clickListener = onClickListener;
    synchronized (this) {
      // Adding 0x1 leaves a pending 0x2 or 0x4 in place, so one pass can apply both kinds of
      // change.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setTabIndex(@Nullable Integer num) {
    this.tabIndex = num;
    synchronized (this) {
      // 0x2 is tested only by the 0x6 mask, never by 0x5.
      mDirtyFlags |= 0x2L;
    }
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
    // 0x5 = 0x1 | 0x4. After only setTabIndex the mask is 0x2, and 0x2 & 0x5 = 0, so the listeners
    // are not re-set. A null listener clears the click handling on each view.
    if ((dirtyFlags & 0x5L) != 0) {
      this.moreButton.setOnClickListener(clickListener);
      this.titleText.setOnClickListener(clickListener);
      this.closeImage.setOnClickListener(clickListener);
      this.favoriteImage.setOnClickListener(clickListener);
      this.iconImage.setOnClickListener(clickListener);
      this.shareImage.setOnClickListener(clickListener);
      this.arrowImage.setOnClickListener(clickListener);
      this.contentText.setOnClickListener(clickListener);
      this.descText.setOnClickListener(clickListener);
      this.subtitleText.setOnClickListener(clickListener);
      this.stateText.setOnClickListener(clickListener);
    }
    // 0x6 = 0x2 | 0x4. After only setClickListener the mask is 0x1, and 0x1 & 0x6 = 0, so the
    // selection states stay as they are.
    if ((dirtyFlags & 0x6L) != 0) {
      // tabIndex is the picked score, 1..5 (evaluation_options_1..5); 0 before a pick
      int picked = tabIndex != null ? tabIndex : 0;
      // Each comparison selects at most one view: a pick of 3 selects only favoriteImage, while 0
      // or any value outside 1 to 5 leaves all five unselected.
      this.iconImage.setSelected(picked == 1);
      this.shareImage.setSelected(picked == 2);
      this.favoriteImage.setSelected(picked == 3);
      this.moreButton.setSelected(picked == 4);
      this.closeImage.setSelected(picked == 5);
    }
  }
}
