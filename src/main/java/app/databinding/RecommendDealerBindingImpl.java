/*
 * Wires the recommend-dealer layout and binds three variables: an observable option number, an
 * observable never-show-again boolean and one click listener. The two observables are registered
 * under local ids 0 and 1, so their set calls reach onFieldChange, which marks bits 0x1 and 0x2.
 * setClickListener marks 0x4 and invalidateAll marks 0x8. executeBindings takes and clears the
 * bits, then reselects the option buttons, redraws the checkbox image or reattaches the listener,
 * each only where its mask meets the bits.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zhpan.indicator.IndicatorView;

/**
 * Binding of layout/layout_recommend_dealer.xml to RecommendDealerBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * selectedOption marks the chosen option button selected; neverShowAgain checks the box image.
 */
public class RecommendDealerBindingImpl extends RecommendDealerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Fills slots 1 to 12 of the 13-slot array that mapBindings builds, with slot 0 the root; the
    // constructor reads each slot by these numbers.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_btn, 1);
    sViewsWithIds.put(R.id.view_pager2, 2);
    sViewsWithIds.put(R.id.sticker_left, 3);
    sViewsWithIds.put(R.id.sticker_right, 4);
    sViewsWithIds.put(R.id.sticker_right2, 5);
    sViewsWithIds.put(R.id.indicator_view, 6);
    sViewsWithIds.put(R.id.options_1, 7);
    sViewsWithIds.put(R.id.options_2, 8);
    sViewsWithIds.put(R.id.options_3, 9);
    sViewsWithIds.put(R.id.never_show_checkbox_iv, 10);
    sViewsWithIds.put(R.id.never_show_checkbox, 11);
    sViewsWithIds.put(R.id.submit_tv, 12);
  }

  /**
   * These views have no public field in the base class, so they are kept privately here for
   * binding.
   */
  @NonNull
  private final AppCompatTextView backBtn;
  @NonNull
  private final AppCompatTextView options1;
  @NonNull
  private final AppCompatTextView options2;
  @NonNull
  private final AppCompatTextView options3;
  @NonNull
  private final AppCompatImageView neverShowCheckboxIv;
  @NonNull
  private final AppCompatTextView neverShowCheckbox;
  @NonNull
  private final AppCompatTextView submitTv;
  private long mDirtyFlags = -1L;

  public RecommendDealerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private RecommendDealerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, matching the registration ids 0 and 1 used by the two observable setters.
    super(bindingComponent, root, 2, (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (AppCompatImageView) bindings[5], (ViewPager2) bindings[2], (IndicatorView) bindings[6]);
    this.backBtn = (AppCompatTextView) bindings[1];
    this.options1 = (AppCompatTextView) bindings[7];
    this.options2 = (AppCompatTextView) bindings[8];
    this.options3 = (AppCompatTextView) bindings[9];
    this.neverShowCheckboxIv = (AppCompatImageView) bindings[10];
    this.neverShowCheckbox = (AppCompatTextView) bindings[11];
    this.submitTv = (AppCompatTextView) bindings[12];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Only the invalidate bit is set; every mask in executeBindings includes 0x8, so the first
      // pass binds all three parts.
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
    if (BR.selectedOption == variableId) {
      setSelectedOption((ObservableField) variable);
    }
    else if (BR.neverShowAgain == variableId) {
      setNeverShowAgain((ObservableBoolean) variable);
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
  public void setSelectedOption(@Nullable ObservableField<Integer> selectedOption) {
    // Moves the listener from any earlier field to this one, so a set call on the new field wakes
    // onFieldChange with id 0.
    updateRegistration(0, selectedOption);
    this.mSelectedOption = selectedOption;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectedOption);
    super.requestRebind();
  }

  @Override
  public void setNeverShowAgain(@Nullable ObservableBoolean neverShowAgain) {
    updateRegistration(1, neverShowAgain);
    this.mNeverShowAgain = neverShowAgain;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.neverShowAgain);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    // The listener is not registered, so swapping listeners needs this setter; the block under
    // mask 0xc then reattaches it.
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        // selectedOption changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x1L;
          }
          return true;
        }
        return false;
      case 1:
        // neverShowAgain changed its value: rebind what shows it.
        if (fieldId == BR._all) {
          synchronized (this) {
            mDirtyFlags |= 0x2L;
          }
          return true;
        }
        return false;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // Cleared under the lock, so bits that callbacks set during this pass start a later pass.
      mDirtyFlags = 0;
    }
    ObservableField<Integer> selectedOption = mSelectedOption;
    ObservableBoolean neverShowAgain = mNeverShowAgain;
    View.OnClickListener clickListener = mClickListener;
    if ((dirtyFlags & 0x9L) != 0) {
      // Unset or -1: no option is selected.
      int option = safeUnbox(selectedOption != null ? selectedOption.get() : null);
      // Example: a value of 2 selects only options2, while 0 from a null field or value, or any
      // number outside 1 to 3, clears all three.
      this.options1.setSelected(option == 1);
      this.options2.setSelected(option == 2);
      this.options3.setSelected(option == 3);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      // A null field counts as unchecked; the image switches between the platform's checked and
      // unchecked checkbox drawables.
      boolean never = neverShowAgain != null && neverShowAgain.get();
      this.neverShowCheckboxIv.setSelected(never);
      this.neverShowCheckboxIv.setImageResource(never ? android.R.drawable.checkbox_on_background : android.R.drawable.checkbox_off_background);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // All seven views share one listener, which must tell them apart by the clicked view; a null
      // listener clears it from every one of them.
      this.backBtn.setOnClickListener(clickListener);
      this.options1.setOnClickListener(clickListener);
      this.options2.setOnClickListener(clickListener);
      this.options3.setOnClickListener(clickListener);
      this.neverShowCheckboxIv.setOnClickListener(clickListener);
      this.neverShowCheckbox.setOnClickListener(clickListener);
      this.submitTv.setOnClickListener(clickListener);
    }
  }
}
