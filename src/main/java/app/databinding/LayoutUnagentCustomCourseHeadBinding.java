/*
 * Ties the head layout's two StateTextViews, two image icons and ConstraintLayout container to
 * TextStateBinding, and pushes the text variable into the primary text view. Each setter stores
 * its value, raises its own dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits under the lock and writes only what a set bit calls for. The bits are 0x1 for the count
 * LiveData, 0x2 for the text and 0x4 for invalidateAll.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/layout_unagent_custom_course_head.xml to TextStateBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class LayoutUnagentCustomCourseHeadBinding extends TextStateBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.primary_text, 1);
    sViewsWithIds.put(R.id.secondary_text, 2);
    sViewsWithIds.put(R.id.left_icon, 3);
    sViewsWithIds.put(R.id.right_icon, 4);
    sViewsWithIds.put(R.id.container, 5);
  }

  /**
   * All bits are dirty until the constructor's invalidateAll narrows the value to 0x4.
   */
  private long mDirtyFlags = -1L;

  public LayoutUnagentCustomCourseHeadBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private LayoutUnagentCustomCourseHeadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (StateTextView) bindings[1], (StateTextView) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (ConstraintLayout) bindings[5]);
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
    // Dispatches on the BR id; an id this layout does not declare returns false and stores
    // nothing.
    boolean variableSet = true;
    if (BR.countLiveData == variableId) {
      setCountLiveData((MutableLiveData) variable);
    }
    else if (BR.text == variableId) {
      setText((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCountLiveData(@Nullable MutableLiveData<Integer> countLiveData) {
    this.mCountLiveData = countLiveData;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.countLiveData);
    super.requestRebind();
  }

  @Override
  public void setText(@Nullable String text) {
    // Raises bit 0x2; notifyPropertyChanged tells this binding's listeners before the rebind is
    // scheduled.
    this.mText = text;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.text);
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
    // 0x6 covers a new text (0x2) and a full invalidate (0x4). For example, setText("A") leaves
    // the flags at 0x2, 0x2 & 0x6 is non-zero, and primaryText is set to "A". A lone 0x1 leaves
    // primaryText as it is.
    if ((dirtyFlags & 0x6L) != 0) {
      // The season picker shows the season; secondaryText is the contact-teacher link and keeps its label.
      this.primaryText.setText(mText);
    }
  }
}
