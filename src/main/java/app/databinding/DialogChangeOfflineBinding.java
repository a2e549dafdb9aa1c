/*
 * Wires one click listener onto the four text views held by ClickableTextBinding. The views come
 * from a five-slot mapBindings call in id order. setClickListener stores the listener and marks
 * bit 0, invalidateAll marks bit 1, and executeBindings reapplies the listener to every view when
 * either bit is set.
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
 * Binding of layout/dialog_change_offline.xml to ClickableTextBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogChangeOfflineBinding extends ClickableTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // change_btn and not_change_btn sit in slots 1 and 3, with label2 and label4 in slots 2 and 4.
    // The constructor passes slots 1 to 4 in order.
    sViewsWithIds.put(R.id.change_btn, 1);
    sViewsWithIds.put(R.id.label2, 2);
    sViewsWithIds.put(R.id.not_change_btn, 3);
    sViewsWithIds.put(R.id.label4, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogChangeOfflineBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogChangeOfflineBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (androidx.appcompat.widget.AppCompatTextView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is the full-refresh bit, separate from bit 0 used by setClickListener, so the first
      // pass runs even before a listener is set.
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
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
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
    // On the first pass mClickListener may still be null. In that case all four views receive null
    // and have no click handler.
    if ((dirtyFlags & 0x3L) != 0) {
      this.label1.setOnClickListener(mClickListener);
      this.label2.setOnClickListener(mClickListener);
      this.label3.setOnClickListener(mClickListener);
      this.label4.setOnClickListener(mClickListener);
    }
  }
}
