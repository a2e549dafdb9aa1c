/*
 * Binds a settings screen whose enabled flag hides or shows a group of six views. The constructor
 * maps thirty-three slots and passes thirty-one views to the superclass. It holds two divider
 * views itself, clears the tags on the seven views not listed by id, and queues a full bind.
 * setEnabledFlag stores the value, sets bit 0x1 and requests a rebind. When either that bit or the
 * full-rebind bit 0x2 is pending, executeBindings computes one visibility and applies it to all
 * six views. The flag works in reverse of the note page: true hides the group.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class SettingsBinding2 extends SettingsBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 7 to 32 are found by id. Slots 0 to 6 are the views whose tags the constructor clears.
    sViewsWithIds.put(R.id.new_core_tv, 7);
    sViewsWithIds.put(R.id.new_core_sw, 8);
    sViewsWithIds.put(R.id.auto_wrong_book_tv, 9);
    sViewsWithIds.put(R.id.auto_wrong_book_sv, 10);
    sViewsWithIds.put(R.id.auto_skip_goal_tv, 11);
    sViewsWithIds.put(R.id.auto_skip_goal_sv, 12);
    sViewsWithIds.put(R.id.download_path_tv, 13);
    sViewsWithIds.put(R.id.download_to_path_tv, 14);
    sViewsWithIds.put(R.id.download_path_iv, 15);
    sViewsWithIds.put(R.id.cache_tv, 16);
    sViewsWithIds.put(R.id.cache_size_tv, 17);
    sViewsWithIds.put(R.id.cache_iv, 18);
    sViewsWithIds.put(R.id.advice_tv, 19);
    sViewsWithIds.put(R.id.use_agreement_tv, 20);
    sViewsWithIds.put(R.id.privacy_tv, 21);
    sViewsWithIds.put(R.id.collect_tv, 22);
    sViewsWithIds.put(R.id.share_sdk_tv, 23);
    sViewsWithIds.put(R.id.about_tv, 24);
    sViewsWithIds.put(R.id.account_close_tv, 25);
    sViewsWithIds.put(R.id.log_out_tv, 26);
    sViewsWithIds.put(R.id.show_log_view_tv, 27);
    sViewsWithIds.put(R.id.show_log_view_sw, 28);
    sViewsWithIds.put(R.id.h5_env_tv, 29);
    sViewsWithIds.put(R.id.h5_env_summary_tv, 30);
    sViewsWithIds.put(R.id.h5_env_iv, 31);
    sViewsWithIds.put(R.id.h5_env_divider, 32);
  }
  // 0x1: enabledFlag changed, 0x2: full rebind
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final android.view.View sectionDividerTop;
  @NonNull
  private final android.view.View sectionDividerBottom;

  public SettingsBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Thirty-three is one past the highest slot index, 32.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
  }
  private SettingsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
      , (com.zenvaro.widget.ShSwitchView) bindings[12]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
      , (com.zenvaro.widget.ShSwitchView) bindings[10]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
      , (com.zenvaro.widget.ShSwitchView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
      , (android.view.View) bindings[32]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
      , (com.zenvaro.widget.StateHeadLayout) bindings[0]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
      , (com.zenvaro.widget.ShSwitchView) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
      , (com.zenvaro.widget.ShSwitchView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
      , (com.zenvaro.widget.ShSwitchView) bindings[28]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
      );
    // initialize components
    this.switchItem3.setTag(null);
    this.textItem11.setTag(null);
    this.headLayout.setTag(null);
    // Both dividers are cast to plain View, since only their visibility is changed.
    this.sectionDividerTop = (android.view.View) bindings[3];
    this.sectionDividerTop.setTag(null);
    this.sectionDividerBottom = (android.view.View) bindings[6];
    this.sectionDividerBottom.setTag(null);
    this.switchItem5.setTag(null);
    this.textItem16.setTag(null);
    setRootTag(root);
    // Replaces the all-ones starting flags with 0x2, so the first pass applies the flag even while
    // it is null.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning 0x2 discards a pending 0x1, which loses nothing because 0x2 alone passes the
        // 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setEnabledFlag(@Nullable java.lang.Boolean enabledFlag) {
    this.enabledFlag = enabledFlag;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(72);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Taking and zeroing the flags under the lock lets a setEnabledFlag call made during the
        // pass schedule a fresh pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.Boolean enabledFlag = this.enabledFlag;
    int enabledFlagViewVISIBLEViewGONE = 0;

    if ((dirtyFlags & 0x3L) != 0) {
      boolean enabledFlagUnboxed = ViewDataBinding.safeUnbox(enabledFlag);
      // A null flag unboxes to false and so shows the views. For example, setEnabledFlag(true)
      // yields GONE for all six, while false or null yields VISIBLE.
      enabledFlagViewVISIBLEViewGONE = enabledFlagUnboxed ? android.view.View.GONE : android.view.View.VISIBLE;

        if((dirtyFlags & 0x3L) != 0) {
            if(enabledFlagUnboxed) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
    }
    // All six calls use the single computed value, so the group is always shown or hidden
    // together.
    if ((dirtyFlags & 0x3L) != 0) {
        this.switchItem3.setVisibility(enabledFlagViewVISIBLEViewGONE);
        this.textItem11.setVisibility(enabledFlagViewVISIBLEViewGONE);
        this.sectionDividerTop.setVisibility(enabledFlagViewVISIBLEViewGONE);
        this.sectionDividerBottom.setVisibility(enabledFlagViewVISIBLEViewGONE);
        this.switchItem5.setVisibility(enabledFlagViewVISIBLEViewGONE);
        this.textItem16.setVisibility(enabledFlagViewVISIBLEViewGONE);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    if (com.zenvaro.jd100.BR.enabledFlag == variableId) {
      // The value is cast to Boolean, so a value of any other non-null type throws
      // ClassCastException. Any other id returns false.
      setEnabledFlag((java.lang.Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
