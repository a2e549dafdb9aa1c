/*
 * Maps a level-select row: a ConstraintLayout root holding two text views and an image, all found
 * through the id table. It accepts one variable, a LevelSelectInfo. setLevelInfo stores it, marks
 * bit 0x1 and requests a rebind, while invalidateAll uses bit 0x2. executeBindings takes and
 * clears the bits, so hasPendingBindings reports false until the next setter call or
 * invalidateAll.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import com.dalbevel.ui.coursefree.list.LevelSelectInfo;

/**
 * Binding of layout/item_course_level.xml to LevelSelectItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class CourseLevelBinding extends LevelSelectItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.text_view1, 1);
    sViewsWithIds.put(R.id.text_view2, 2);
    sViewsWithIds.put(R.id.image_view25, 3);
  }

  private long mDirtyFlags = -1L;

  public CourseLevelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three ids at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CourseLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observed fields, which is why onFieldChange always returns false.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[3]);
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
    // Any id other than levelInfo is refused, the variable stays unchanged, and the caller sees
    // false.
    if (BR.levelInfo == variableId) {
      setLevelInfo((LevelSelectInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLevelInfo(@Nullable LevelSelectInfo levelInfo) {
    // The info is not observed, so changes inside it after this call do not mark the binding
    // dirty; call the setter again to pick them up.
    this.mLevelInfo = levelInfo;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.levelInfo);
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
  }
}
