/*
 * Binds one collection row. It finds the name, count and date text views by id and hands them to
 * the base class. When a CollectionData is set, it writes that item's insert time into the date
 * view. The row has no observed slots, so it updates only through setCollection or invalidateAll.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.model.CollectionData;

/**
 * Binding of layout/item_collection.xml to CollectionItemBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ItemCollectionBinding extends CollectionItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text, 1);
    sViewsWithIds.put(R.id.count_text, 2);
    sViewsWithIds.put(R.id.date_text, 3);
  }

  /**
   * Bits: 0x1 collection, 0x2 everything. The constructor's invalidateAll replaces the initial -1
   * with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemCollectionBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 4 = the root plus the three id'd views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ItemCollectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 0 observed slots, so changes made inside a CollectionData show only after setCollection or
    // invalidateAll is called again.
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[3]);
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
    if (BR.collection == variableId) {
      setCollection((CollectionData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setCollection(@Nullable CollectionData collection) {
    this.mCollection = collection;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.collection);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No slots are registered, so there is no field change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0x3 covers both bits. With a null collection the write is skipped, and the date view keeps
    // whatever text it already had.
    if ((dirtyFlags & 0x3L) != 0 && mCollection != null) {
      // when the question was collected (CollectionAdapter sets the title itself)
      this.dateText.setText(mCollection.getInserttime());
    }
  }
}
