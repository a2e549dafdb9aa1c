/*
 * Exposes the note panel's five id-bearing views and wires one click listener to its dismiss zone.
 * The constructor takes slots 1 to 5 from the array mapBindings builds, clears the root's tag,
 * ties the binding to the root and invalidates. A later setOnClick stores the listener and sets
 * bit 0x1. executeBindings copies and clears the flags under the lock, then sets the listener on
 * askDismissZone if bit 0x1 or the invalidate bit 0x2 was set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/view_video_note.xml, the older player's note panel (MyNoteLayout): the views
 * are found by id; the click listener set through setOnClick goes to the dismiss zone.
 */
public class ViewVideoNoteBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.ask_dismiss_zone, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.count_text, 3);
    sViewsWithIds.put(R.id.state_layout, 4);
    sViewsWithIds.put(R.id.recycler_view, 5);
  }

  @NonNull public final View askDismissZone;
  @NonNull public final ConstraintLayout contentLayout;
  @NonNull public final TextView countText;
  @NonNull public final StateConstraintLayout stateLayout;
  @NonNull public final RecyclerView recyclerView;

  @Nullable private View.OnClickListener mOnClick;
  private long mDirtyFlags = -1L;

  public ViewVideoNoteBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots: the root at 0 and the five ids at 1 to 5.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ViewVideoNoteBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.askDismissZone = (View) bindings[1];
    this.contentLayout = (ConstraintLayout) bindings[2];
    this.countText = (TextView) bindings[3];
    this.stateLayout = (StateConstraintLayout) bindings[4];
    this.recyclerView = (RecyclerView) bindings[5];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /** The panel's click handler; the dismiss zone calls it. */
  public void setOnClick(@Nullable View.OnClickListener onClick) {
    this.mOnClick = onClick;
    synchronized (this) {
      // ORing keeps any pending invalidate bit alongside the listener bit.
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
      // 0x2 alone stands for a full rebind.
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
      // The flags are copied and cleared inside the lock, so a setter that runs meanwhile sets
      // fresh bits for the next pass instead of having them wiped by this one.
      mDirtyFlags = 0;
    }
    // Example: setOnClick(listener) leaves the flags at 0x1, 0x1 & 0x3 = 0x1, so the zone gets the
    // listener.
    if ((dirtyFlags & 0x3L) != 0) {
      askDismissZone.setOnClickListener(mOnClick);
    }
  }
}
