/*
 * Connects the advert layout's views to AdvertBinding and pushes the click listener onto them. The
 * constructor finds the views by id through mapBindings, hands them to the superclass and marks
 * everything dirty. Each setter stores its value, sets its bit in mDirtyFlags and calls
 * requestRebind. executeBindings then takes a snapshot of the bits, clears them and applies only
 * the parts whose bits were set.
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
import com.dalbevel.ui.advert.view.AdvertButton;

/**
 * Binding of layout/activity_advert.xml to AdvertBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityAdvertBinding extends AdvertBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its index in the array that mapBindings fills. Index 0 is the root, so
    // the ids take 1 to 3, and the constructor casts bindings[1..3] in that order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_view, 1);
    sViewsWithIds.put(R.id.jump_tv, 2);
    sViewsWithIds.put(R.id.time_tv, 3);
  }

  /**
   * Bit 0x1 is selected, 0x2 is the click listener and 0x4 means everything. The field starts at
   * -1, but the constructor's invalidateAll replaces that with 0x4 straight away.
   */
  private long mDirtyFlags = -1L;

  public ActivityAdvertBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 4 is the slot count: the root plus the three ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ActivityAdvertBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The third argument, 0, is the number of observable fields; none are registered, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AdvertButton) bindings[2], (AppCompatTextView) bindings[3]);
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
    else if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(@Nullable Boolean Selected) {
    this.selected = Selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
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
    // The flags are copied and cleared under the lock. A setter that runs after the copy sets its
    // bit again and gets its own rebind, so its change is not lost.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x6 is the listener bit or the all bit. Example: flags 0x4 from the constructor or 0x2 from
    // setClickListener both enter, and flags 0x1 alone skip this block.
    if ((dirtyFlags & 0x6L) != 0) {
      this.imageView.setOnClickListener(clickListener);
      this.advertButton.setOnClickListener(clickListener);
      this.textView.setOnClickListener(clickListener);
    }
  }
}
