/*
 * Wires the dialog_gift_course layout's eleven id'd views into CheckableItemBinding and binds one
 * click listener to ten of them. setVariable routes the clickListener id to setClickListener. That
 * setter stores mClickListener, sets bit 0x1 and requests a rebind. invalidateAll uses 0x2.
 * executeBindings runs the listener pass when either bit is present, assigning the same listener,
 * or null, to every one of those ten views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.databinding.Bindable;

/**
 * Binding of layout/dialog_gift_course.xml to CheckableItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogGiftCourseBinding extends CheckableItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Eleven ids plus the root slot give the 12 passed to mapBindings.
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.iv_arrow, 2);
    sViewsWithIds.put(R.id.gift_tv, 3);
    sViewsWithIds.put(R.id.tv_hint, 4);
    sViewsWithIds.put(R.id.cb_select, 5);
    sViewsWithIds.put(R.id.iv_left, 6);
    sViewsWithIds.put(R.id.iv_right, 7);
    sViewsWithIds.put(R.id.layout_root, 8);
    sViewsWithIds.put(R.id.tv_one, 9);
    sViewsWithIds.put(R.id.tv_two, 10);
    sViewsWithIds.put(R.id.tv_three, 11);
  }

  private long mDirtyFlags = -1L;

  public DialogGiftCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private DialogGiftCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Casts slots 1 to 11 in the id table's order; a view whose type in the layout differs from
    // its cast here throws ClassCastException at construction.
    super(bindingComponent, root, 0, (com.zenvaro.widget.StateImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (com.zenvaro.widget.StateTextView) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (android.widget.CheckBox) bindings[5], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.appcompat.widget.AppCompatTextView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[11]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is one bit above the listener's 0x1, so together they form the 0x3 mask tested below.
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
      // The cast throws if the bound object is not a View.OnClickListener; null clears the
      // listeners on the next pass.
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      // Only the listener bit is added; a pending full rebind stays pending.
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
    // 0x3 covers both bits. Construction leaves 0x2, and 0x2 & 0x3 = 2, so the first pass runs; a
    // later setClickListener leaves 0x1, and 0x1 & 0x3 = 1. The mapped view layout_root is not
    // among the views given the listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.ivSelect.setOnClickListener(mClickListener);
      this.ivArrow.setOnClickListener(mClickListener);
      this.tvText.setOnClickListener(mClickListener);
      this.tvHint.setOnClickListener(mClickListener);
      this.cbSelect.setOnClickListener(mClickListener);
      this.ivLeft.setOnClickListener(mClickListener);
      this.ivRight.setOnClickListener(mClickListener);
      this.tvOne.setOnClickListener(mClickListener);
      this.tvTwo.setOnClickListener(mClickListener);
      this.tvThree.setOnClickListener(mClickListener);
    }
  }
}
