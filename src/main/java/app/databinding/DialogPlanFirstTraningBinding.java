/*
 * Finds four views of the first-training plan dialog by id, hands them to ImageListBinding2 and
 * wires one click listener onto two of them. setClickListener stores the listener, sets bit 0x1
 * and requests a rebind, while invalidateAll sets bit 0x2. executeBindings uses the mask 0x3, so
 * either event makes it apply the current listener to closeButton and countText. Both views
 * therefore always carry the same listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.widget.StateImageView;

/**
 * Binding of layout/dialog_plan_first_traning.xml to ImageListBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogPlanFirstTraningBinding extends ImageListBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The slot order, cancel_img 1, top_view 2, recycler_view 3, count_text 4, must match the
    // casts in the private constructor.
    sViewsWithIds.put(R.id.cancel_img, 1);
    sViewsWithIds.put(R.id.top_view, 2);
    sViewsWithIds.put(R.id.recycler_view, 3);
    sViewsWithIds.put(R.id.count_text, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogPlanFirstTraningBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 5 is one more than the highest slot index, which is 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogPlanFirstTraningBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (View) bindings[2], (RecyclerView) bindings[3], (AppCompatTextView) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is kept apart from the listener's bit 0x1 so that a full refresh can be requested
      // without marking the listener as changed.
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
    // Only BR.clickListener is accepted. Any other id returns false, and a value that is not a
    // View.OnClickListener fails the cast.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener onClickListener) {
    // The field is assigned before the bit is set, so the rebind this call requests reads the new
    // listener.
    this.clickListener = onClickListener;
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
    // Example: right after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so the
    // listener is applied; it is still null if none has been set, which clears any listener on
    // both views. A later setClickListener sets 0x1, and the same branch applies the new listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.closeButton.setOnClickListener(clickListener);
      this.countText.setOnClickListener(clickListener);
    }
  }
}
