/*
 * Binds the lesson segment fragment layout to ExpandableListBinding: a state text view, a view
 * stub, three RecyclerViews, a layout, a label, a scroll view and an expandable list, with a
 * StateConstraintLayout root. The one variable, a click listener, is stored by its setter and
 * flagged as bit 0x1. executeBindings then applies it to the text view and the label, and bit 0x2
 * stands for a full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/fragment_lesson_segment.xml to ExpandableListBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LessonListBinding extends ExpandableListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slot 2 holds a ViewStub, which the constructor wraps in a ViewStubProxy because the stub is
    // replaced once it is inflated.
    sViewsWithIds.put(R.id.text_view, 1);
    sViewsWithIds.put(R.id.view_stub, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.recycler_view2, 4);
    sViewsWithIds.put(R.id.recycler_view3, 5);
    sViewsWithIds.put(R.id.layout, 6);
    sViewsWithIds.put(R.id.label, 7);
    sViewsWithIds.put(R.id.scroll_view, 8);
    sViewsWithIds.put(R.id.expandable_list, 9);
  }

  private long mDirtyFlags = -1L;

  public LessonListBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private LessonListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (com.zenvaro.widget.StateTextView) bindings[1], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2]), (androidx.recyclerview.widget.RecyclerView) bindings[3], (androidx.recyclerview.widget.RecyclerView) bindings[4], (androidx.recyclerview.widget.RecyclerView) bindings[5], (android.widget.LinearLayout) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (com.dalbevel.widget.ProhibitableNestedScrollView) bindings[8], (com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView) bindings[9], (com.zenvaro.widget.StateConstraintLayout) bindings[0]);
    // Links the stub proxy to this binding so that a binding inflated from the stub is tied to it;
    // it needs the viewStub field that super has just set.
    this.viewStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 makes the listener block run on the next pass even when no listener was ever set.
      mDirtyFlags = 0x2L;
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
    // Only clickListener is accepted; any other id returns false.
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    // Bit 0x1 records that the listener changed; the views receive it only when executeBindings
    // runs.
    this.mClickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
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
    // 0x3 covers a new listener and a full invalidate. The same listener, which may be null, goes
    // to both views, so a single handler has to tell them apart by the clicked view.
    if ((dirtyFlags & 0x3L) != 0) {
      this.textView.setOnClickListener(mClickListener);
      this.label.setOnClickListener(mClickListener);
    }
  }
}
