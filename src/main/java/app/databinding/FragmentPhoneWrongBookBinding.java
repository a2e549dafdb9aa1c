/*
 * Binds fragment_phone_wrong_book's views to three variables: position, enabled and a click
 * listener. Each setter stores its value, ORs its own dirty bit (0x1, 0x2, 0x4) into mDirtyFlags,
 * notifies observers of that property and requests a rebind. executeBindings takes and clears the
 * bits under the lock and, when bit 0x4 or the full-refresh bit 0x8 is set, gives the same
 * listener to three container views. No variable is observable.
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
 * Binding of layout/fragment_phone_wrong_book.xml to StatusBarItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentPhoneWrongBookBinding extends StatusBarItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids start at 1 because slot 0 is the root view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.avatar, 1);
    sViewsWithIds.put(R.id.image_view, 2);
    sViewsWithIds.put(R.id.print_ct, 3);
    sViewsWithIds.put(R.id.label, 4);
    sViewsWithIds.put(R.id.text_view, 5);
    sViewsWithIds.put(R.id.status_bar, 6);
    sViewsWithIds.put(R.id.use_guide_ct, 7);
    sViewsWithIds.put(R.id.waiting_review_ct, 8);
    sViewsWithIds.put(R.id.image_view2, 9);
    sViewsWithIds.put(R.id.label2, 10);
    sViewsWithIds.put(R.id.recycler_view, 11);
    sViewsWithIds.put(R.id.label3, 12);
  }

  private long mDirtyFlags = -1L;

  public FragmentPhoneWrongBookBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 13 slots: the root plus the twelve ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }

  private FragmentPhoneWrongBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's parameter order; bindings[0], the root, is cast
    // to StateConstraintLayout, so the layout's root must have that type.
    super(bindingComponent, root, 0, (com.google.android.material.imageview.ShapeableImageView) bindings[1], (androidx.appcompat.widget.AppCompatImageView) bindings[2], (androidx.constraintlayout.widget.ConstraintLayout) bindings[3], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (com.zenvaro.widget.StateTextView) bindings[5], (com.zenvaro.widget.StateConstraintLayout) bindings[0], (com.zenvaro.widget.StatusBarView) bindings[6], (androidx.constraintlayout.widget.ConstraintLayout) bindings[7], (androidx.constraintlayout.widget.ConstraintLayout) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (androidx.recyclerview.widget.RecyclerView) bindings[11], (androidx.appcompat.widget.AppCompatTextView) bindings[12]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 is part of the 0xc mask, so the first pass sets the listeners.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit means a rebind is still due.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for unknown ids; a value of the wrong type throws ClassCastException at the
    // cast.
    boolean variableSet = true;
    if (BR.position == variableId) {
      setPosition((java.lang.Integer) variable);
    }
    else if (BR.enabled == variableId) {
      setEnabled((Boolean) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPosition(@Nullable java.lang.Integer Position) {
    this.mPosition = Position;
    synchronized (this) {
      // The lock keeps this OR from racing with executeBindings clearing the flags.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.position);
    super.requestRebind();
  }

  @Override
  public void setEnabled(@Nullable Boolean Enabled) {
    this.mEnabled = Enabled;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.enabled);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
    this.mClickListener = ClickListener;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is registered for observation, so there is no field change to apply.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // Copying and clearing together keeps a setter that runs mid-pass from being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Example: after only setClickListener, dirtyFlags is 0x4 and 0x4 & 0xc is nonzero, so the
    // listeners are set; after only setPosition (0x1) this test fails.
    if ((dirtyFlags & 0xcL) != 0) {
      // A null listener clears clicks on all three layouts.
      this.layout4.setOnClickListener(mClickListener);
      this.layout.setOnClickListener(mClickListener);
      this.layout3.setOnClickListener(mClickListener);
    }
  }
}
