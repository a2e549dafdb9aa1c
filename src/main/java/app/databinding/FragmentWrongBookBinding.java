/*
 * Binds the wrong-book fragment's layout. mapBindings finds six views by id into slots 1 to 6. The
 * constructor copies them into public fields and marks everything dirty, and executeBindings
 * applies the variables later. Each variable setter sets a bit in mDirtyFlags (0x1 selected, 0x2
 * loading; 0x4 is the full rebind) and requests a rebind. executeBindings takes and clears the
 * bits under the lock and updates only the back button's visibility, from loading. The loading
 * observable is registered in slot 0, so its own changes also mark bit 0x2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.zenvaro.widget.StatusBarView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/fragment_wrong_book.xml (the wrong-book tab: back button, title, tab strip and
 * pager), the same views as the note-book tab. Variables: selected (new wrong book shown) and
 * loading (the navigator is hidden).
 */
public class FragmentWrongBookBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to the index in the bindings array that the constructor casts, so a number
    // changed here must match the cast below.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_view, 1);
    sViewsWithIds.put(R.id.text_view, 2);
    sViewsWithIds.put(R.id.view_pager, 3);
    sViewsWithIds.put(R.id.container, 4);
    sViewsWithIds.put(R.id.status_bar, 5);
    sViewsWithIds.put(R.id.indicator, 6);
  }

  public final StateImageView backButton;

  public final StateTextView titleText;

  public final ViewPager2 wrongBookViewPager;

  public final ConstraintLayout container;

  public final StatusBarView statusBar;

  public final MagicIndicator tabLayout;

  @Nullable
  private Boolean mSelected;

  @Nullable
  private ObservableBoolean mLoading;

  /**
   * -1 marks every bit dirty until the constructor's invalidateAll narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;

  public FragmentWrongBookBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentWrongBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 1 is the count of observable slots; slot 0 holds loading.
    super(bindingComponent, root, 1);
    this.backButton = (StateImageView) bindings[1];
    this.titleText = (StateTextView) bindings[2];
    this.wrongBookViewPager = (ViewPager2) bindings[3];
    this.container = (ConstraintLayout) bindings[4];
    this.statusBar = (StatusBarView) bindings[5];
    this.tabLayout = (MagicIndicator) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This assigns rather than ORs, so pending bits are replaced by the full-rebind bit, which
      // the 0x6 mask in executeBindings still catches.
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
    if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.loading == variableId) {
      setLoading((ObservableBoolean) variable);
    }
    else {
      // Any other id leaves the binding untouched and reports false, so the caller can tell the
      // variable is not part of this layout.
      variableSet = false;
    }
    return variableSet;
  }

  @Nullable
  public Boolean getSelected() {
    return mSelected;
  }

  public void setSelected(@Nullable Boolean selected) {
    this.mSelected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Nullable
  public ObservableBoolean getLoading() {
    return mLoading;
  }

  public void setLoading(@Nullable ObservableBoolean loading) {
    // Drops the listener on the previous observable and listens to the new one in slot 0, so its
    // later set() calls reach onFieldChange.
    updateRegistration(0, loading);
    this.mLoading = loading;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.loading);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes in slot 0 count. They mark loading dirty without calling
    // requestRebind here, because the true result lets the base class schedule the rebind.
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
    // Example: setSelected alone gives 0x1, which misses the 0x6 mask, so the back button keeps
    // its state. setLoading with a true value gives 0x2 and shows the button; a null or false
    // value hides it with GONE.
    if ((dirtyFlags & 0x6L) != 0) {
      // loading is the fragment's navigatorHidden: with the tab bar hidden the back button shows
      this.backButton.setVisibility(mLoading != null && mLoading.get() ? View.VISIBLE : View.GONE);
    }
  }
}
