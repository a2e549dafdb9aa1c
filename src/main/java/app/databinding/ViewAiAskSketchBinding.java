/*
 * Wires one click listener to the controls of a sketch toolbar found by id: tool buttons, six
 * CircleView paint swatches and the sketch area. setClickListener stores the listener and sets bit
 * 0x1, and invalidateAll sets 0x2. executeBindings gives the listener to eleven views when either
 * bit is set. With no observables registered, only those two calls cause the listener to be
 * reapplied.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import com.dalbevel.widget.CircleView;
import com.dalbevel.widget.sketch.SketchView;

/**
 * Binding of layout/view_ai_ask_sketch.xml to SketchToolbarBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewAiAskSketchBinding extends SketchToolbarBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cancel_tv, 1);
    sViewsWithIds.put(R.id.del_img, 2);
    sViewsWithIds.put(R.id.finish_tv, 3);
    sViewsWithIds.put(R.id.guideline, 4);
    sViewsWithIds.put(R.id.paint_white, 5);
    sViewsWithIds.put(R.id.paint_black, 6);
    sViewsWithIds.put(R.id.paint_red, 7);
    sViewsWithIds.put(R.id.paint_blue, 8);
    sViewsWithIds.put(R.id.paint_yellow, 9);
    sViewsWithIds.put(R.id.paint_green, 10);
    sViewsWithIds.put(R.id.redo_img, 11);
    sViewsWithIds.put(R.id.sketch_view, 12);
    sViewsWithIds.put(R.id.undo_img, 13);
  }

  private long mDirtyFlags = -1L;

  public ViewAiAskSketchBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Fourteen slots: index 0 plus indices 1 to 13 from the table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private ViewAiAskSketchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No observable slots are reserved; the guideline at index 4 and the six CircleView swatches
    // are passed in table order.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[3], (Guideline) bindings[4], (CircleView) bindings[5], (CircleView) bindings[6], (CircleView) bindings[7], (CircleView) bindings[8], (CircleView) bindings[9], (CircleView) bindings[10], (AppCompatImageView) bindings[11], (SketchView) bindings[12], (AppCompatImageView) bindings[13]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 is inside the 0x3 mask, so the first pass assigns the listener, which is null if none
      // was set yet.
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
    // Any id but clickListener returns false; a value that is not a View.OnClickListener fails in
    // the cast.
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
    // The field is written before the bit is set, so the rebind triggered here reads this
    // listener.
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
    // Example: after setClickListener the flags are 0x1, and 0x1 & 0x3 = 0x1, so the block runs
    // and every listed view gets the listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.titleText.setOnClickListener(mClickListener);
      this.iconView.setOnClickListener(mClickListener);
      this.subtitleText.setOnClickListener(mClickListener);
      this.eraserIcon.setOnClickListener(mClickListener);
      this.undoIcon.setOnClickListener(mClickListener);
      // The six swatches share the listener with the tool buttons, so it tells them apart by the
      // clicked View.
      this.paintWhite.setOnClickListener(mClickListener);
      this.paintBlack.setOnClickListener(mClickListener);
      this.paintRed.setOnClickListener(mClickListener);
      this.paintBlue.setOnClickListener(mClickListener);
      this.paintYellow.setOnClickListener(mClickListener);
      this.paintGreen.setOnClickListener(mClickListener);
    }
  }
}
