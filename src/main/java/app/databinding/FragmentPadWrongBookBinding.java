/*
 * Stores the two variables in fields, sets a dirty bit for each (0x1 status, 0x2 listener) and
 * requests a rebind. executeBindings reads both fields once into locals and updates only the views
 * whose bit, or the full-refresh bit 0x4, is set. Nothing is observed, so updates come only
 * through the setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/fragment_pad_wrong_book.xml to PadWrongBookBinding: the views are found by id (or binding tag), the
 * variables are applied in executeBindings.
 * The three cards go to the click listener; the progress line shows only while reviewStatus is not
 * -1 (something to review).
 */
public class FragmentPadWrongBookBinding extends PadWrongBookBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.waiting_review_ct, 1);
    sViewsWithIds.put(R.id.progress_text, 2);
    sViewsWithIds.put(R.id.print_ct, 3);
    sViewsWithIds.put(R.id.use_guide_ct, 4);
    sViewsWithIds.put(R.id.refresh_layout, 5);
    sViewsWithIds.put(R.id.subject_recycler_view, 6);
  }

  private long mDirtyFlags = -1L;

  public FragmentPadWrongBookBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root plus the six ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private FragmentPadWrongBookBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's parameter order, not the id numbering: slots 5
    // and 6 come first and slot 2 comes last.
    super(bindingComponent, root, 0, (SmartRefreshLayout) bindings[5], (RecyclerView) bindings[6], (ConstraintLayout) bindings[1], (ConstraintLayout) bindings[3], (ConstraintLayout) bindings[4], (AppCompatTextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x4 is in both masks, 0x5 and 0x6, so the first pass sets the progress visibility and the
      // card listeners.
      mDirtyFlags = 0x4L;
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
    // Returns false for unknown ids; a non-Integer reviewStatus throws ClassCastException at the
    // cast.
    if (BR.reviewStatus == variableId) {
      setReviewStatus((Integer) variable);
    }
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setReviewStatus(@Nullable Integer reviewStatus) {
    this.mReviewStatus = reviewStatus;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.reviewStatus);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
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
    // The locals hold one snapshot of each field for the whole pass.
    Integer reviewStatus = mReviewStatus;
    View.OnClickListener clickListener = mClickListener;
    // safeUnbox gives 0 for null, so a null status shows the progress line; for example 0 or 5
    // shows it, and only -1 hides it.
    if ((dirtyFlags & 0x5L) != 0) {
      // -1: nothing to review, so no progress line.
      this.progressText.setVisibility(safeUnbox(reviewStatus) == -1 ? View.GONE : View.VISIBLE);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // All three cards share one listener, so it has to tell them apart by view; a null clears
      // clicks on all three.
      this.reviewCard.setOnClickListener(clickListener);
      this.printCard.setOnClickListener(clickListener);
      this.guideCard.setOnClickListener(clickListener);
    }
  }
}
