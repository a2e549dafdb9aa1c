/*
 * Binds a horizontal list header so that one click listener serves both its left and right images.
 * The constructor maps six slots, keeps the root constraint layout in its own field, clears the
 * tags on the root and both images, and queues a full bind. setClickListener and invalidateAll set
 * dirty bits that executeBindings consumes under the object lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvaro.jd100.R;

public class HorizontalLevelBinding extends ListHeaderBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The title, inner layout and recycler view are found by id in slots 3 to 5. Slots 0 to 2 are
    // the root and the two images, whose tags the constructor clears.
    sViewsWithIds.put(R.id.horizontal_level_title, 3);
    sViewsWithIds.put(R.id.horizontal_level_ct, 4);
    sViewsWithIds.put(R.id.horizontal_level_recycler_view, 5);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // 0x1: clickListener changed, 0x2: full rebind
  private long mDirtyFlags = -1L;

  public HorizontalLevelBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private HorizontalLevelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
      , (androidx.recyclerview.widget.RecyclerView) bindings[5]
      , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      );
    // initialize components
    this.imageLeft.setTag(null);
    // The root at slot 0 is not among the views passed to the superclass, so it is held here
    // instead.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageRight.setTag(null);
    setRootTag(root);
    // Overwrites the all-ones starting flags with 0x2, so the first pass sets the listener on both
    // images.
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
  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(111);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    android.view.View.OnClickListener clickListener = this.clickListener;

    // Either bit triggers this, for example the 0x2 from invalidateAll. Both images get the same
    // listener instance, so a listener that must tell left from right has to check the clicked
    // view.
    if ((dirtyFlags & 0x3L) != 0) {
        this.imageLeft.setOnClickListener(clickListener);
        this.imageRight.setOnClickListener(clickListener);
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Only the clickListener id is accepted; every other id returns false.
    if (com.zenvaro.jd100.BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
