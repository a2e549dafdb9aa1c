/*
 * Wires the dialog_cross_course layout's four id'd views into PagerIndicatorBinding and carries
 * one variable, selected. setVariable sends the selected id to setSelected. That setter stores the
 * value in mSelected, raises dirty bit 0x1, notifies observers and requests a rebind.
 * invalidateAll uses 0x2 as the full-rebind bit. executeBindings only snapshots and clears the
 * mask.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.widget.StateImageView;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Binding of layout/dialog_cross_course.xml to PagerIndicatorBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogCrossCourseBinding extends PagerIndicatorBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon_image, 1);
    sViewsWithIds.put(R.id.title_text, 2);
    sViewsWithIds.put(R.id.indicator_vp, 3);
    sViewsWithIds.put(R.id.pager, 4);
  }

  private long mDirtyFlags = -1L;

  public DialogCrossCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The array holds the root at index 0 plus the four ids mapped above, 4 + 1 = 5 entries.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogCrossCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (StateImageView) bindings[1], (AppCompatTextView) bindings[2], (MagicIndicator) bindings[3], (ViewPager2) bindings[4]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // One variable takes bit 0x1, so the next bit, 0x2, is free to mean everything is stale.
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
    if (BR.selected == variableId) {
      // Any id other than selected falls to the else branch and returns false, so callers can tell
      // an unknown variable from a set one.
      setSelected((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(@Nullable Boolean p0) {
    this.mSelected = p0;
    synchronized (this) {
      // Bits already set by invalidateAll are kept; only 0x1 is added.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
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
      // Clearing to 0 here is what makes hasPendingBindings return false until a setter or
      // invalidateAll marks the mask again.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
