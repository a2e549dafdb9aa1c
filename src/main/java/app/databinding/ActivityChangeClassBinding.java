/*
 * Binds the change-class layout to HeadListBinding2 and spreads one click listener across two of
 * its views. The root view itself is cast to StateHeadLayout and passed along with three views
 * found by id. setClickListener stores the listener, sets bit 0x1 and requests a rebind;
 * executeBindings then sets the listener on both views.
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
 * Binding of layout/activity_change_class.xml to HeadListBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityChangeClassBinding extends HeadListBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm_btn, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.right_text, 3);
  }

  private long mDirtyFlags = -1L;

  public ActivityChangeClassBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityChangeClassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // bindings[0] is the root and goes third in the superclass's argument order, so the layout's
    // root element has to be a StateHeadLayout or this cast throws.
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.recyclerview.widget.RecyclerView) bindings[2], (com.zenvaro.widget.StateHeadLayout) bindings[0], (androidx.appcompat.widget.AppCompatTextView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the all bit; it sits above the single variable bit, 0x1.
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
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    // The field is written before the bit is set, so the rebind that follows reads the new value.
    // A null listener removes the click listeners from both views.
    this.clickListener = clickListener;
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
    // Mask 0x3 covers the listener bit and the all bit, so both the first bind and any later
    // setClickListener reach this block.
    if ((dirtyFlags & 0x3L) != 0) {
      this.titleView.setOnClickListener(clickListener);
      this.rightText.setOnClickListener(clickListener);
    }
  }
}
