/*
 * Binds one click listener to seven views of a profile-style layout found by id, with bit 0x1 for
 * a new listener and 0x2 for a full rebind. setClickListener stores the listener and requests a
 * rebind, and executeBindings then hands the same listener to each of the seven views. There are
 * no observables, so only the setter or invalidateAll marks work for a pass.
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
import androidx.appcompat.widget.AppCompatImageView;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout/view_ai_ask_human.xml to ProfileBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewAiAskHumanBinding extends ProfileBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_img, 1);
    sViewsWithIds.put(R.id.text_level, 2);
    sViewsWithIds.put(R.id.text_name, 3);
    sViewsWithIds.put(R.id.text_view1, 4);
    sViewsWithIds.put(R.id.badge, 5);
    sViewsWithIds.put(R.id.view_scroll, 6);
    sViewsWithIds.put(R.id.text_view2, 7);
    sViewsWithIds.put(R.id.submit_tv, 8);
    sViewsWithIds.put(R.id.content_tv, 9);
  }

  private long mDirtyFlags = -1L;

  public ViewAiAskHumanBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Ten slots: index 0, read as the ConstraintLayout root by the constructor, plus indices 1 to
    // 9 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private ViewAiAskHumanBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 means no observable slots, which matches onFieldChange always returning false.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4], (ShapeableImageView) bindings[5], (ConstraintLayout) bindings[0], (NestedScrollView) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8], (EditText) bindings[9]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 falls inside executeBindings' mask 0x3, so the first pass sets the listener even
      // before setClickListener is called, with null at that point.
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
    // Only clickListener is accepted; other ids return false, and a value that is not a listener
    // fails in the cast.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    // The field is written before the bit is set, so the next executeBindings reads this listener.
    this.mClickListener = clickListener;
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
    // Example: after setClickListener only 0x1 is set, and 0x1 & 0x3 is nonzero, so the listener
    // is reapplied.
    if ((dirtyFlags & 0x3L) != 0) {
      // One listener serves all seven views and tells them apart by the View passed to onClick; a
      // null listener removes the listener from each.
      this.avatar.setOnClickListener(mClickListener);
      this.textLevel.setOnClickListener(mClickListener);
      this.textName.setOnClickListener(mClickListener);
      this.textView1.setOnClickListener(mClickListener);
      this.badge.setOnClickListener(mClickListener);
      this.textView2.setOnClickListener(mClickListener);
      this.textView3.setOnClickListener(mClickListener);
    }
  }
}
