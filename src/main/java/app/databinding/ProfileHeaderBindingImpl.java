/*
 * Wires a screen's views into ProfileHeaderBinding and binds its single variable, the click
 * handler, onto the confirm button. No observables are registered, so the binding only becomes
 * dirty through setOnClickHandler (bit 0x1) and invalidateAll (bit 0x2). executeBindings sets the
 * listener when either bit is present.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Binding of layout/activity_plan_apply.xml to ProfileHeaderBinding: the views are found by id, the
 * click handler goes to the confirm button (footerText, id confirm_btn).
 */
public class ProfileHeaderBindingImpl extends ProfileHeaderBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ten ids fill slots 1 to 10 of an 11-slot array; slot 0 is the root, which the constructor
    // passes in as the StateHeadLayout stateView.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 1);
    sViewsWithIds.put(R.id.content_layout, 2);
    sViewsWithIds.put(R.id.info_layout, 3);
    sViewsWithIds.put(R.id.head_image, 4);
    sViewsWithIds.put(R.id.nick_name_text, 5);
    sViewsWithIds.put(R.id.subtitle_text, 6);
    sViewsWithIds.put(R.id.guideline, 7);
    sViewsWithIds.put(R.id.level_recycler_view, 8);
    sViewsWithIds.put(R.id.select_recycler_view, 9);
    sViewsWithIds.put(R.id.confirm_btn, 10);
  }

  private long mDirtyFlags = -1L;

  public ProfileHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }

  private ProfileHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, since nothing observable is bound; footerText receives slot 10, the
    // confirm button.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[5], (Guideline) bindings[7],
        (ConstraintLayout) bindings[3], (StateHeadLayout) bindings[0], (AppCompatTextView) bindings[6],
        (RecyclerView) bindings[9], (RecyclerView) bindings[8], (ConstraintLayout) bindings[2],
        (NestedScrollView) bindings[1], (ShapeableImageView) bindings[4], (AppCompatTextView) bindings[10]);
    // Clears the layout tag on the root after mapBindings has read it, then setRootTag links the
    // root view back to this binding.
    this.stateView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.onClickHandler == variableId) {
      setOnClickHandler((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnClickHandler(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.onClickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Returns false for every id, because no observable is registered, so no field change can
    // arrive.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Mask 0x3 is the handler bit plus the invalidate bit; a null handler clears the button's
    // listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.footerText.setOnClickListener(clickListener);
    }
  }
}
