/*
 * Binds a single click listener onto five views. The constructor maps nine slots and passes eight
 * id-mapped views, plus the ConstraintLayout from slot 0, to ScrollDetailBinding. It then tags the
 * root and invalidates. setClickListener records the listener and sets bit 0, invalidateAll sets
 * bit 1, and executeBindings applies the listener whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Binding of layout/dialog_call_teacher.xml to ScrollDetailBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogCallTeacherBinding extends ScrollDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.scroll_view, 2);
    sViewsWithIds.put(R.id.barrier, 3);
    sViewsWithIds.put(R.id.content_layout, 4);
    sViewsWithIds.put(R.id.call_ll, 5);
    sViewsWithIds.put(R.id.close_iv, 6);
    sViewsWithIds.put(R.id.price_text, 7);
    sViewsWithIds.put(R.id.action_text, 8);
  }

  private long mDirtyFlags = -1L;

  public DialogCallTeacherBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private DialogCallTeacherBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // No id in sViewsWithIds claims slot 0; mapBindings fills it from the root's binding tag, and
    // it is cast to ConstraintLayout. The superclass parameters do not follow the slot numbers:
    // slot 0 is passed seventh.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (ScrollView) bindings[2], (Barrier) bindings[3], (LinearLayout) bindings[4], (AppCompatTextView) bindings[5], (AppCompatImageView) bindings[6], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[8]);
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
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener p0) {
    this.mClickListener = p0;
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
    // Mask 0x3 covers both bits. setClickListener gives 0x1 and invalidateAll gives 0x2, and
    // either is non-zero after the AND, so the listener is applied in both cases.
    if ((dirtyFlags & 0x3L) != 0) {
      // One listener serves all five views, so it must tell them apart itself, for instance by
      // view id.
      this.titleText.setOnClickListener(mClickListener);
      this.subtitleText.setOnClickListener(mClickListener);
      this.iconImage.setOnClickListener(mClickListener);
      this.priceText.setOnClickListener(mClickListener);
      this.actionText.setOnClickListener(mClickListener);
    }
  }
}
