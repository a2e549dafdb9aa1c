/*
 * Binds the right menu: the root and the tab strip carry binding tags and land in slots 0 and 1,
 * while the pager and skeleton container are found by id into slots 2 and 3. setUserInputLock
 * registers the observable in slot 0, so its set() calls come back through onFieldChange. Each
 * path requests a rebind, and executeBindings hides the tab strip while the lock is true and shows
 * it otherwise.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.jd100.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/layout_hd_play_right_menu.xml, the older pad player's right menu: a tab strip
 * over a pager, and a container the loading skeleton is added to. userInputLock (the menu locked
 * to its catalog page) hides the tab strip while it is set.
 */
public class HdPlayRightMenuBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Only the untagged views are listed here; slot 1 is filled from the tab strip's binding tag,
   * and the 4 in mapBindings counts slots 0 to 3.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.hd_menu_viewpager, 2);
    sViewsWithIds.put(R.id.skeleton_container, 3);
  }

  @NonNull
  public final MagicIndicator hdMenuTabLayout;

  @NonNull
  public final ViewPager2 hdMenuViewpager;

  @NonNull
  public final FrameLayout skeletonContainer;

  @NonNull
  private final ConstraintLayout rootLayout;

  @Nullable
  protected ObservableBoolean mUserInputLock;

  private long mDirtyFlags = -1L;

  public HdPlayRightMenuBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private HdPlayRightMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observable slot: userInputLock.
    super(bindingComponent, root, 1);
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the plain tag string that mapBindings matched, so the view keeps no leftover tag.
    this.rootLayout.setTag(null);
    // The tab strip carries a binding tag (its visibility is bound), so it sits in slot 1.
    this.hdMenuTabLayout = (MagicIndicator) bindings[1];
    this.hdMenuTabLayout.setTag(null);
    this.hdMenuViewpager = (ViewPager2) bindings[2];
    this.skeletonContainer = (FrameLayout) bindings[3];
    setRootTag(root);
    invalidateAll();
  }

  public void setUserInputLock(@Nullable ObservableBoolean userInputLock) {
    // Drops the listener on the previous observable, if any, and listens to the new one in slot 0.
    updateRegistration(0, userInputLock);
    this.mUserInputLock = userInputLock;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public ObservableBoolean getUserInputLock() {
    return mUserInputLock;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // fieldId 0 is the whole-object id that ObservableBoolean.set reports. The true result makes
    // the base class schedule the rebind.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
    // The flags are not consulted: every pass reapplies the visibility. Example: a null or false
    // lock gives VISIBLE, while lock.set(true) leads through onFieldChange to GONE.
    ObservableBoolean lock = mUserInputLock;
    boolean locked = lock != null && lock.get();
    hdMenuTabLayout.setVisibility(locked ? View.GONE : View.VISIBLE);
  }
}
