/*
 * Binds one text row of a filter list from two variables: a SearchFilter supplying the text, and a
 * selected flag that decides whether the filter's own selection is shown. Each setter stores its
 * value, ORs in its dirty bit under the lock and requests a rebind. executeBindings consumes all
 * the bits at once and rewrites the text and the selected state together.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.model.SearchFilter;

/**
 * Binding of layout/item_search_filter_text.xml to SearchFilterTextBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class SearchFilterTextBindingImpl extends SearchFilterTextBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The text view is at slot 1; slot 0 holds the root.
    sViewsWithIds.put(R.id.text_view, 1);
  }

  /**
   * Bits: 0x1 selected, 0x2 filter, 0x4 full rebind, which invalidateAll puts in place of the
   * starting -1.
   */
  private long mDirtyFlags = -1L;

  public SearchFilterTextBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SearchFilterTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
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
    // The casts throw on a value of the wrong type; only an unknown id leads to false.
    if (BR.selected == variableId) {
      setSelected((Boolean) variable);
    }
    else if (BR.filter == variableId) {
      setFilter((SearchFilter) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelected(@Nullable Boolean selected) {
    // The field is written before the lock is taken; the bind that follows reads the latest value,
    // whatever order the setters ran in.
    this.mSelected = selected;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selected);
    super.requestRebind();
  }

  @Override
  public void setFilter(@Nullable SearchFilter filter) {
    this.mFilter = filter;
    synchronized (this) {
      // ORing the bit keeps any earlier pending change, so a setSelected call and a setFilter call
      // made before one bind are both applied.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.filter);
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
    // The filter's name; where the list highlights its choice (selected), the chosen filter is shown selected.
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, mFilter != null ? mFilter.getName() : null);
      // A null selected flag unboxes to false. For example, selected true with a filter whose
      // isSelect is true shows the text selected, while a null filter shows no text and is not
      // selected.
      this.textView.setSelected(safeUnbox(mSelected) && mFilter != null && mFilter.isSelect());
    }
  }
}
