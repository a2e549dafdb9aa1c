/*
 * Finds five views of the recommend-feature dialog by id, hands them to ImageRecyclerBinding and
 * uses one click listener for two of those views and the root. setClickListener stores the
 * listener, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2. executeBindings
 * tests the mask 0x3, so either event applies the current listener to imageView, textView and
 * getRoot(). A tap on any of these three reaches the same listener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding of layout/dialog_recommend_feature.xml to ImageRecyclerBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogRecommendFeatureBinding extends ImageRecyclerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 5 match the casts in the private constructor; container (slot 3) and footer (slot
    // 5) are both cast to ConstraintLayout.
    sViewsWithIds.put(R.id.close_iv, 1);
    sViewsWithIds.put(R.id.text_view, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.recycler_view, 4);
    sViewsWithIds.put(R.id.footer, 5);
  }

  private long mDirtyFlags = -1L;

  public DialogRecommendFeatureBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // The count 6 is one more than the highest slot index, which is 5 for footer.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private DialogRecommendFeatureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[3], (RecyclerView) bindings[4], (ConstraintLayout) bindings[5]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x2 requests a full refresh without setting the listener's bit 0x1.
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
    // Any id other than BR.clickListener returns false, and a value of the wrong type fails the
    // cast with a ClassCastException.
    if (BR.clickListener == variableId) {
      setClickListener((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable android.view.View.OnClickListener clickListener) {
    // The field is written before the bit is set, so the next executeBindings reads this listener.
    this.clickListener = clickListener;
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
    // Example: the initial flags are 0x2, so the listener is applied to all three views after
    // construction, even while it is still null; each setClickListener sets 0x1 and applies the
    // new listener again.
    if ((dirtyFlags & 0x3L) != 0) {
      this.imageView.setOnClickListener(clickListener);
      this.textView.setOnClickListener(clickListener);
      // The root gets the same listener as the two views above, so a tap on the dialog's root also
      // reaches it.
      getRoot().setOnClickListener(clickListener);
    }
  }
}
