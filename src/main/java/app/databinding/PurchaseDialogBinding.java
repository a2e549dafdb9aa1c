/*
 * Holds the views of a purchase dialog that has no bound variables, so a bind pass does nothing
 * beyond clearing the dirty state. The constructor maps fourteen slots and passes thirteen views
 * to the superclass. It keeps the root layout in its own field, clears that layout's tag, and
 * queues a first bind that finds nothing to apply.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvaro.jd100.R;

public class PurchaseDialogBinding extends ButtonPanelBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Every view except the root at slot 0 is found by id, in slots 1 to 13.
    sViewsWithIds.put(R.id.round_cl, 1);
    sViewsWithIds.put(R.id.title_tv, 2);
    sViewsWithIds.put(R.id.hint_tv, 3);
    sViewsWithIds.put(R.id.img1, 4);
    sViewsWithIds.put(R.id.img2, 5);
    sViewsWithIds.put(R.id.img3, 6);
    sViewsWithIds.put(R.id.img4, 7);
    sViewsWithIds.put(R.id.tv1, 8);
    sViewsWithIds.put(R.id.tv2, 9);
    sViewsWithIds.put(R.id.tv3, 10);
    sViewsWithIds.put(R.id.tv4, 11);
    sViewsWithIds.put(R.id.buy_btn, 12);
    sViewsWithIds.put(R.id.close_img, 13);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  /**
   * Only invalidateAll sets a bit here, 0x1, and no code in this class tests single bits;
   * hasPendingBindings only checks for a nonzero value.
   */
  private long mDirtyFlags = -1L;

  public PurchaseDialogBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private PurchaseDialogBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.appcompat.widget.AppCompatButton) bindings[12]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
      );
    // initialize components
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Slot 0 is the only view located through its tag rather than by id, so it is the only tag
    // cleared.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // The queued pass only resets mDirtyFlags to zero, after which hasPendingBindings reports
    // false.
    invalidateAll();
  }
  
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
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
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // The taken flags are never read; zeroing them is the whole effect of a pass.
        mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Every id, including ids that other layouts accept, is reported as not set.
    return false;
  }
}
