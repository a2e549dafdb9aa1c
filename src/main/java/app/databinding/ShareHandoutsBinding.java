/*
 * Binds one share-handout row. The item's name and link go into the title and subtitle texts, and
 * one click listener goes to the state text and to both text views. Each setter stores its value
 * in the base class's field, marks a dirty bit and asks for a rebind. executeBindings later takes
 * the bits and clears them under the lock, then applies only the parts whose bits are set. Bit 0x1
 * is the item, 0x2 the listener and 0x4 the full refresh from invalidateAll.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import app.handout.ShareHandoutItem;
import com.zenvaro.widget.StateTextView;

/**
 * Binding of layout/item_share_handouts.xml to GuidelineBinding2: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ShareHandoutsBinding extends GuidelineBinding2 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array that mapBindings fills. These four views take
    // slots 1 to 4 and slot 0 is the root, which is why mapBindings is asked for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.guideline, 1);
    sViewsWithIds.put(R.id.send_wechat_service, 2);
    sViewsWithIds.put(R.id.title_text, 3);
    sViewsWithIds.put(R.id.subtitle_text, 4);
  }

  /**
   * Every bit is set at first, but the constructor's invalidateAll replaces the value with 0x4
   * before any binding pass runs.
   */
  private long mDirtyFlags = -1L;

  public ShareHandoutsBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ShareHandoutsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (Guideline) bindings[1], (StateTextView) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[4]);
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
    if (BR.item == variableId) {
      setItem((ShareHandoutItem) variable);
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
  public void setItem(@Nullable ShareHandoutItem item) {
    this.mItem = item;
    // The bit is set under the same lock that executeBindings reads and clears under, so a pass on
    // another thread can't drop it between its read and its clear.
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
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
    // 0x6 means the listener or the full refresh. For example, after setItem alone the flags are
    // 0x1, and 0x1 & 0x6 = 0, so the listeners are not set again.
    if ((dirtyFlags & 0x6L) != 0) {
      this.stateText.setOnClickListener(mClickListener);
      this.titleText.setOnClickListener(mClickListener);
      this.subtitleText.setOnClickListener(mClickListener);
    }
    // 0x5 means the item or the full refresh. With a null item the two texts keep whatever they
    // showed before.
    if ((dirtyFlags & 0x5L) != 0 && mItem != null) {
      this.titleText.setText(mItem.getName());
      this.subtitleText.setText(mItem.getLink());
    }
  }
}
