/*
 * Binds one recommended-course row from two plain variables: the section fills the title and
 * duration texts, and the selected flag marks the whole row view selected. Neither variable is
 * observable, so only the setters (selected 0x1, section 0x2) and invalidateAll (0x4) set dirty
 * bits. executeBindings then reruns each block whose mask meets those bits.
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
import com.dalbevel.model.RecommendSection;
import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_recommend_course.xml to RecommendSectionBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class RecommendCourseBinding extends RecommendSectionBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Fills slots 1 to 7 of the 8-slot array; slot 0 is the root row.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cover_image, 1);
    sViewsWithIds.put(R.id.divider, 2);
    sViewsWithIds.put(R.id.icon_view, 3);
    sViewsWithIds.put(R.id.state_label, 4);
    sViewsWithIds.put(R.id.title_text, 5);
    sViewsWithIds.put(R.id.duration_text, 6);
    sViewsWithIds.put(R.id.count_text, 7);
  }

  private long mDirtyFlags = -1L;

  public RecommendCourseBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private RecommendCourseBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: nothing is registered for change callbacks, which is why onFieldChange
    // returns false for every id.
    super(bindingComponent, root, 0, (ShapeableImageView) bindings[1], (View) bindings[2], (AppCompatImageView) bindings[3], (StateTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[6], (AppCompatTextView) bindings[7]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.section == variableId) {
      setSection((RecommendSection) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    // Stored boxed; null is allowed and reads as false when bound.
    this.mSelected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setSection(@Nullable RecommendSection section) {
    // Changing the section object's own fields later does not rebind; the setter must be called
    // again.
    this.mSection = section;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.section);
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
    // The section's name and duration (milliseconds); the adapter loads the cover itself.
    if ((dirtyFlags & 0x6L) != 0) {
      // Mask 0x6 is the section bit plus invalidate; a null section clears both texts.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, mSection != null ? mSection.getName() : null);
      // A duration of zero or less shows no text at all rather than a formatted zero.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.durationText,
          mSection != null && mSection.getDuration() > 0 ? app.util2.TimeUtil.formatDuration(mSection.getDuration()) : null);
    }
    // The first row is highlighted.
    if ((dirtyFlags & 0x5L) != 0) {
      // safeUnbox turns a null Boolean into false, so an unset flag leaves the row unselected;
      // mask 0x5 covers the selected bit and invalidate.
      getRoot().setSelected(safeUnbox(mSelected));
    }
  }
}
