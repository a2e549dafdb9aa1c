/*
 * Shows one RemindWeek as a row: its display name in a text view and a check-box drawable chosen
 * by its selected flag. setModel, directly or through setVariable, stores the model, sets dirty
 * bit 0x1 and requests a rebind. invalidateAll sets bit 0x2 to force a full rewrite.
 * executeBindings snapshots and clears the flags under the lock, reads the model once, and writes
 * both views only when one of those bits was set.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.zenvaro.jd100.R;

import app.common.RemindWeek;
import app.common.ViewBindingAdapters;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CheckBoxItemBinding extends CoursePlanBinding {
  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  public CheckBoxItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // With no id map, all three slots (the root and two children) come from tagged views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private CheckBoxItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 1 is the text, slot 0 is the root passed as contentLayout, and slot 2 is the image.
    super(bindingComponent, root, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        );
    this.titleText.setTag(null);
    this.contentLayout.setTag(null);
    this.arrowImage.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // The flags are copied and cleared under the same lock the setters use. A setModel arriving
      // during the rebind therefore sets a fresh bit and causes another pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    RemindWeek model = this.model;
    String name = null;
    // The mask covers both a model change (0x1) and a full rebind (0x2).
    long changedFlags = dirtyFlags & 0x3L;
    Drawable checkDrawable;
    if (changedFlags != 0L) {
      boolean selected;
      // A null model leaves name null and selected false, so the title is cleared and the
      // unselected outline drawable is shown.
      if (model != null) {
        name = model.getShowName();
        selected = model.getSelect();
      } else {
        selected = false;
      }
      if (changedFlags != 0L) {
        dirtyFlags |= selected ? 0x8L : 0x4L;
      }
      Context context;
      int drawableId;
      if (selected) {
        context = arrowImage.getContext();
        drawableId = R.drawable.ic_check_box_outline_select;
      } else {
        context = arrowImage.getContext();
        drawableId = R.drawable.ic_check_box_outline;
      }
      // The drawable is resolved against the image view's own context for both branches.
      checkDrawable = AppCompatResources.getDrawable(context, drawableId);
    } else {
      checkDrawable = null;
    }
    if ((dirtyFlags & 0x3L) != 0L) {
      TextViewBindingAdapter.setText(titleText, name);
      ViewBindingAdapters.setImage(arrowImage, checkDrawable, 0);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void setModel(@Nullable app.common.RemindWeek Model) {
    // The inherited field is written before the flag is set, so the next executeBindings reads the
    // new model.
    super.model = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(86);
    super.requestRebind();
  }
  private  long mDirtyFlags = 0xffffffffffffffffL;

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Only the model id is accepted; any other id returns false.
    if (com.zenvaro.jd100.BR.model == variableId) {
      setModel((app.common.RemindWeek) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
