/*
 * Binds fragment_note_book's views to a Boolean flag and an ObservableBoolean that controls
 * whether the back item is shown. Each setter stores its value, sets a dirty bit (0x1 flag, 0x2
 * visible) and requests a rebind. Because setVisible registers the ObservableBoolean as observed
 * slot 0, a later set() on that object also sets bit 0x2 through onFieldChange without a new
 * setter call. executeBindings applies the visibility when bit 0x2 or the full-refresh bit 0x4 is
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ObservableBoolean;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.zenvaro.widget.StatusBarView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/fragment_note_book.xml to MagicIndicatorBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentNoteBookBinding extends MagicIndicatorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_view, 1);
    sViewsWithIds.put(R.id.text_view, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.status_bar, 5);
    sViewsWithIds.put(R.id.indicator, 6);
  }

  private long mDirtyFlags = -1L;

  public FragmentNoteBookBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 7 slots: the root plus the six ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentNoteBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the number of observed field slots; slot 0 is taken by visible in setVisible.
    super(bindingComponent, root, 1, (StateImageView) bindings[1], (StateTextView) bindings[2], (ViewPager2) bindings[3], (ConstraintLayout) bindings[4], (StatusBarView) bindings[5], (MagicIndicator) bindings[6]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is the full-refresh bit and is part of the 0x6 mask in executeBindings, so the first
      // pass always sets backItem's visibility.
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
    // Returns false for any id other than flag and visible; a wrong value type throws
    // ClassCastException at the cast.
    if (BR.flag == variableId) {
      setFlag((java.lang.Boolean) variable);
    }
    else if (BR.visible == variableId) {
      setVisible((androidx.databinding.ObservableBoolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFlag(@Nullable java.lang.Boolean flag) {
    this.flagValue = flag;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.flag);
    super.requestRebind();
  }

  @Override
  public void setVisible(@Nullable androidx.databinding.ObservableBoolean visible) {
    // Registering slot 0 moves the change listener from any earlier ObservableBoolean to this one,
    // so its later set() calls reach onFieldChange.
    updateRegistration(0, visible);
    this.visible = visible;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.visible);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // A change on slot 0 notified as BR._all, as ObservableBoolean.set does, re-marks visible
    // dirty, and returning true tells the base class to schedule a rebind.
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: visible null or holding false makes backItem GONE, and true makes it VISIBLE.
    if ((dirtyFlags & 0x6L) != 0) {
      // visible is the fragment's hideNavigatorTab: with the tab bar hidden the back button shows
      this.backItem.setVisibility(visible != null && visible.get() ? View.VISIBLE : View.GONE);
    }
  }
}
