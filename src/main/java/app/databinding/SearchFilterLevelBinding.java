/*
 * Binds one row of a filter list: a text view showing a filter's name and its selected state. It
 * is fed by two variables, a checked flag and a SearchFilter, set through their setters or
 * setVariable. Each setter records its own dirty bit and requests a rebind. executeBindings reads
 * both values and writes the name and the state together whenever any bit is set.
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
import androidx.databinding.Bindable;
import com.dalbevel.model.SearchFilter;

/**
 * Binding of layout/item_search_filter_level.xml (and item_search_filter_level_pad.xml) to SearchFilterBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class SearchFilterLevelBinding extends SearchFilterBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the title text has an id, at slot 1; slot 0 is the root.
    sViewsWithIds.put(R.id.title_text, 1);
  }

  /**
   * Bits: 0x1 checked, 0x2 filter, 0x4 full rebind. The value stays -1 until the constructor
   * replaces it with 0x4.
   */
  private long mDirtyFlags = -1L;

  public SearchFilterLevelBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SearchFilterLevelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
    // A value of the wrong type fails the cast with a ClassCastException instead of making the
    // method return false.
    if (BR.checked == variableId) {
      setChecked((Boolean) variable);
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
  public void setChecked(@Nullable Boolean checked) {
    this.mChecked = checked;
    synchronized (this) {
      // The bit is ORed in, so several setter calls before one bind are all applied in that single
      // pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.checked);
    super.requestRebind();
  }

  @Override
  public void setFilter(@Nullable SearchFilter filter) {
    this.mFilter = filter;
    synchronized (this) {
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
    // The filter is read once into a local, so the name and the state both come from the same
    // object.
    SearchFilter filter = mFilter;
    if ((dirtyFlags & 0x7L) != 0) {
      // The name is the row's text; with highlighting on, the selected filter shows as selected.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, filter != null ? filter.getName() : null);
      // safeUnbox turns a null flag into false. The row therefore shows as selected only when
      // checked is true, the filter is non-null and isSelect is true; for example, checked null
      // with a selected filter gives false.
      this.titleText.setSelected(safeUnbox(mChecked) && filter != null && filter.isSelect());
    }
  }
}
