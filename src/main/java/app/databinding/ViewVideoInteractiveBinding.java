/*
 * Holds the interaction panel's views and hands one click listener to its dismiss zone.
 * mapBindings fills a four-slot array, with the root plus three ids, and the constructor keeps
 * slots 1 to 3 as public fields and invalidates. setOnClick sets dirty bit 0x1 and invalidateAll
 * sets bit 0x2. executeBindings applies mOnClick to askDismissZone when either bit is set.
 * setState keeps an ask state for callers without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/view_video_interactive.xml, the older player's interaction panel (InteractiveLayout): the views are
 * found by id; the click listener set through setOnClick goes to the dismiss zone.
 */
public class ViewVideoInteractiveBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ask_dismiss_zone, 1);
    sViewsWithIds.put(R.id.panel, 2);
    sViewsWithIds.put(R.id.list, 3);
  }

  @NonNull public final View askDismissZone;
  @NonNull public final ConstraintLayout panel;
  @NonNull public final RecyclerView list;

  private int mState;
  @Nullable private View.OnClickListener mOnClick;
  private long mDirtyFlags = -1L;

  public ViewVideoInteractiveBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root at 0, then the dismiss zone, the panel and the list at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewVideoInteractiveBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.askDismissZone = (View) bindings[1];
    this.panel = (ConstraintLayout) bindings[2];
    this.list = (RecyclerView) bindings[3];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /** The ask state: 1 asking not possible yet, 2 no questions left today, 3 asking allowed. */
  public void setState(int state) {
    // Stores the value only; no dirty bit is set and executeBindings doesn't read mState, so no
    // rebind is requested.
    this.mState = state;
  }

  public int getState() {
    return mState;
  }

  /** The panel's click handler; the dismiss zone calls it. */
  public void setOnClick(@Nullable View.OnClickListener onClick) {
    this.mOnClick = onClick;
    synchronized (this) {
      // Bit 0x1 marks the listener as changed; it is ORed in so a pending invalidate bit isn't
      // lost.
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public View.OnClickListener getOnClick() {
    return mOnClick;
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Overwrites all bits with 0x2, the bit that makes executeBindings reapply everything.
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
    // Mask 0x3 covers both the listener bit and the invalidate bit, so the listener is reapplied
    // after either one; with neither set, the pass does nothing.
    if ((dirtyFlags & 0x3L) != 0) {
      askDismissZone.setOnClickListener(mOnClick);
    }
  }
}
