/*
 * Binds a dialog layout whose close image forwards clicks to a listener held in a variable, while
 * the title and list views are only looked up for the screen to use. The listener can be set
 * through setClickHandler or setVariable; either way a dirty bit is recorded and a rebind is
 * requested. executeBindings later applies whichever listener is current at that moment. Every
 * method reads or writes the dirty-bit field under the instance lock, so a set that lands while a
 * bind is pending keeps its flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.widget.MaxRecyclerView;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_plan_level.xml to RecyclerBinding4 (CoursePlanLevelsDialog): the title,
 * the close image and the level list; a click on the close image goes to the clickHandler variable.
 */
public class RecyclerBinding4Impl extends RecyclerBinding4 {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Ids place the title at slot 1 and the list at slot 2 of the bindings array; slot 0 is the
    // root and slot 3 is the close image, which is found through its layout tag rather than an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
  }

  /**
   * Bit 0x1 means the click handler changed and bit 0x2 means everything must be rebound; the
   * starting -1 is replaced by 0x2 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1L;

  public RecyclerBinding4Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RecyclerBinding4Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (MaxRecyclerView) bindings[2],
        (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[1]);
    // The tags on the tagged views only served to find them during mapping, so they are cleared
    // here.
    this.backImage.setTag(null);
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setClickHandler(@Nullable View.OnClickListener clickHandler) {
    this.mClickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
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
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    if (BR.clickHandler == variableId) {
      setClickHandler((View.OnClickListener) variable);
      return true;
    }
    return false;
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
    // Mask 0x3 covers both bits, so a fresh binding (0x2) and a changed handler (0x1) both reapply
    // the listener; a null handler removes any earlier listener.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backImage.setOnClickListener(mClickHandler);
    }
  }
}
