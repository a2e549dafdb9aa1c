/*
 * Wires the change-course dialog layout to ListPageBinding: twelve id'd views, including four
 * RecyclerViews and a state layout, go to the superclass fields, and three of them share one click
 * listener. setOnClickHandler stores the listener, raises bit 0x1 and requests a rebind, and
 * invalidateAll raises 0x2. executeBindings takes and clears the bits under the lock and reassigns
 * the listener when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/dialog_change_course.xml to ListPageBinding (ChangeCourseDialog, and the page
 * ChooseCourseActivity includes): the header with back icon, title and confirm text, the grade,
 * subject, term and level lists inside the state layout, and the tip text; clicks on the back icon,
 * the confirm text and the tip text go to the onClickHandler variable.
 */
public class ListPageBindingImpl extends ListPageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Thirteen slots in all: the root in slot 0 and these twelve ids.
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.header_divider, 2);
    sViewsWithIds.put(R.id.footer_divider, 3);
    sViewsWithIds.put(R.id.bottom_divider, 4);
    sViewsWithIds.put(R.id.list_recycler_view, 5);
    sViewsWithIds.put(R.id.tab_recycler_view, 6);
    sViewsWithIds.put(R.id.filter_recycler_view, 7);
    sViewsWithIds.put(R.id.grid_recycler_view, 8);
    sViewsWithIds.put(R.id.cancel_btn, 9);
    sViewsWithIds.put(R.id.tip_btn, 10);
    sViewsWithIds.put(R.id.state_layout, 11);
    sViewsWithIds.put(R.id.confirm_btn, 12);
  }

  private long mDirtyFlags = -1L;

  public ListPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private ListPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The casts follow slot order and must match the layout's view types.
    super(bindingComponent, root, 0, (StateTextView) bindings[1], (View) bindings[2], (View) bindings[3],
        (View) bindings[4], (RecyclerView) bindings[5], (RecyclerView) bindings[6], (RecyclerView) bindings[7],
        (RecyclerView) bindings[8], (AppCompatImageView) bindings[9], (StateTextView) bindings[10],
        (StateConstraintLayout) bindings[11], (StateTextView) bindings[12]);
    ((View) bindings[0]).setTag(null);
    // Runs after the root's own tag is cleared, so the root ends up tagged as belonging to this
    // binding.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setOnClickHandler(@Nullable View.OnClickListener clickListener) {
    // The listener is kept in a superclass field that executeBindings reads; no view is touched
    // until the rebind runs.
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies this binding's observers under BR.onClickHandler, the same id that setVariable
    // accepts.
    notifyPropertyChanged(BR.onClickHandler);
    super.requestRebind();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 also matches the 0x3 mask, so the first pass assigns the listener, which is null if
      // none has been set yet.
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
    // Returns true only for onClickHandler, after passing the value to the setter; any other id is
    // refused and nothing changes.
    if (BR.onClickHandler == variableId) {
      setOnClickHandler((View.OnClickListener) variable);
      return true;
    }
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
    // Example: setOnClickHandler(h) leaves 0x1, and 0x1 & 0x3 is non-zero, so all three views get
    // h. Because one listener serves all three, it has to branch on the clicked view.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backIcon.setOnClickListener(clickListener);
      this.countText.setOnClickListener(clickListener);
      this.actionText.setOnClickListener(clickListener);
    }
  }
}
