/*
 * Holds the views of a level header row, the root LinearLayout and the level name TextView, plus a
 * full-screen ObservableBoolean stored by setFullScreen. It extends ViewDataBinding directly, and
 * setVariable returns false for every id, so that field is reached only through setFullScreen and
 * getFullScreen. executeBindings clears the dirty flags and writes nothing to the views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/item_hd_level.xml, a level header row of the older pad player's catalog.
 */
public class ItemHdLevelBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.level_name_tv, 1);
  }

  @NonNull
  public final LinearLayout levelRoot;
  @NonNull
  public final TextView levelNameTv;
  @Nullable
  protected ObservableBoolean mFullScreen;

  /**
   * Bits: 0x1 fullScreen, 0x2 everything. The constructor's invalidateAll replaces the initial -1
   * with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemHdLevelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 2 = the root plus level_name_tv.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private ItemHdLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed slots: the ObservableBoolean is never registered, so toggling its value sets no
    // dirty bit.
    super(bindingComponent, root, 0);
    // bindings[0] is the root view itself, cast to LinearLayout.
    this.levelRoot = (LinearLayout) bindings[0];
    this.levelNameTv = (TextView) bindings[1];
    setRootTag(root);
    invalidateAll();
  }

  public void setFullScreen(@Nullable ObservableBoolean fullScreen) {
    this.mFullScreen = fullScreen;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Nullable
  public ObservableBoolean getFullScreen() {
    return mFullScreen;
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
      // Reads under the same lock the setters write under, so a bit set just before this call is
      // seen.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Clearing the flags makes hasPendingBindings report false until the next setter or
      // invalidateAll.
      mDirtyFlags = 0;
    }
  }
}
