/*
 * Holds the ask panel's views and routes one click listener to its dismiss zone. The constructor
 * takes four id-bearing views from the array mapBindings builds, then invalidates so the first
 * pass runs executeBindings. setClickListener stores the listener and sets dirty bit 0x1,
 * invalidateAll sets bit 0x2, and executeBindings puts the listener on askDismissZone whenever
 * either bit is set. setView only keeps a reference for callers.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.dalbevel.ui.player.view.AskLayout;
import com.dalbevel.widget.ImageTextViewPagerTabLayout;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/view_video_ask.xml, the older player's ask panel (AskLayout): the views are
 * found by id; the click listener set through setClickListener goes to the dismiss zone.
 */
public class ViewVideoAskBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Each id's value is its slot in the array that mapBindings returns; slot 0 is the root, so
    // the count of 5 covers slots 0 to 4.
    sViewsWithIds.put(R.id.ask_dismiss_zone, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.tabLayout, 3);
    sViewsWithIds.put(R.id.view_pager, 4);
  }

  @NonNull public final View askDismissZone;
  @NonNull public final ConstraintLayout contentLayout;
  @NonNull public final ImageTextViewPagerTabLayout tabLayout;
  @NonNull public final ViewPager viewPager;

  @Nullable private AskLayout mView;
  @Nullable private View.OnClickListener mClickListener;
  private long mDirtyFlags = -1L;

  public ViewVideoAskBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the inflated tree once and fills the five slots the private constructor
    // reads.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewVideoAskBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.askDismissZone = (View) bindings[1];
    this.contentLayout = (ConstraintLayout) bindings[2];
    this.tabLayout = (ImageTextViewPagerTabLayout) bindings[3];
    this.viewPager = (ViewPager) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /** The panel that owns this binding. */
  public void setView(@Nullable AskLayout view) {
    // Only stores the reference; nothing is marked dirty, because executeBindings never reads
    // mView.
    this.mView = view;
  }

  @Nullable
  public AskLayout getView() {
    return mView;
  }

  /** The panel's click handler; the dismiss zone calls it. */
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // ORing keeps a pending invalidate bit, so a full pass isn't narrowed to the listener alone.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Replaces all bits with 0x2, the bit that makes executeBindings reapply everything.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: right after construction the flags are 0x2, so 0x2 & 0x3 is nonzero and the dismiss
    // zone gets the current listener, null at first; a later setClickListener leaves 0x1, which
    // also passes the mask.
    if ((dirtyFlags & 0x3L) != 0) {
      askDismissZone.setOnClickListener(mClickListener);
    }
  }
}
