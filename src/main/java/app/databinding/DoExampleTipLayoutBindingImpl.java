/*
 * Binds the example tip strip: it finds the do area and close area by id and attaches the one
 * variable, a click listener, to both. setClickListener stores the listener in the superclass
 * field, sets bit 0x1 and asks for a rebind. invalidateAll sets bit 0x2. executeBindings takes and
 * clears the bits and, if either is set, writes the current listener to both views, so the two
 * areas share one listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/do_example_tip_layout.xml to DoExampleTipLayoutBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The do area and the close area go to the click listener.
 */
public class DoExampleTipLayoutBindingImpl extends DoExampleTipLayoutBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.do_area_view, 1);
    sViewsWithIds.put(R.id.close_area_view, 2);
  }

  /**
   * The views are held here rather than in the superclass, which declares only the listener.
   */
  @NonNull
  private final AppCompatTextView doAreaView;
  @NonNull
  private final AppCompatImageView closeAreaView;
  private long mDirtyFlags = -1L;

  public DoExampleTipLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 3 slots: the root plus the two ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DoExampleTipLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.doAreaView = (AppCompatTextView) bindings[1];
    this.closeAreaView = (AppCompatImageView) bindings[2];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 means full rebind, separate from the listener bit 0x1. It replaces any bits already
      // set.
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
    // Only BR.clickListener is accepted. Other ids return false, and a value that is not a
    // listener fails at the cast.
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
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    // The property notice goes out before the rebind is requested. The views themselves change
    // only in the next executeBindings.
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
    // The listener is read once, so both views get the same one even if it is replaced during the
    // pass.
    View.OnClickListener clickListener = mClickListener;
    // 0x3 covers both bits. After construction the flags are 0x2, so the first pass writes the
    // listener, which is null until setClickListener is called.
    if ((dirtyFlags & 0x3L) != 0) {
      this.doAreaView.setOnClickListener(clickListener);
      this.closeAreaView.setOnClickListener(clickListener);
    }
  }
}
