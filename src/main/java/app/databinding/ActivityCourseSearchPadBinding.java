/*
 * Binds the pad search screen's views, including a status bar view, to a PhoneSearchViewModel and
 * a click listener. The constructor takes the twelve views that mapBindings finds, passes eleven
 * to the base class, keeps the filter entry itself and calls invalidateAll. The setters and the
 * LiveData callback set bits in mDirtyFlags, and executeBindings clears them and updates only the
 * matching views. The search text binding is two-way: the LiveData value fills the input, and the
 * watcher writes edits back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import com.dalbevel.ui.search.pad.PadSearchFilterView;
import com.dalbevel.ui.search.phone.PhoneSearchViewModel;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

/**
 * Binding of layout/activity_course_search_pad.xml to PadSearchBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityCourseSearchPadBinding extends PadSearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // The slot numbers here must match the casts in the private constructor, which read
    // bindings[1] to bindings[11] in base-class argument order.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_img, 1);
    sViewsWithIds.put(R.id.search_input, 2);
    sViewsWithIds.put(R.id.result_list, 3);
    sViewsWithIds.put(R.id.history_layout, 4);
    sViewsWithIds.put(R.id.hot_list, 5);
    sViewsWithIds.put(R.id.suggest_list, 6);
    sViewsWithIds.put(R.id.search_btn, 7);
    sViewsWithIds.put(R.id.search_del_image, 8);
    sViewsWithIds.put(R.id.filter_view, 9);
    sViewsWithIds.put(R.id.status_bar, 10);
    sViewsWithIds.put(R.id.filter_ll, 11);
  }

  /**
   * Bit 0x1 means the click listener changed, 0x2 the search text value, 0x4 the view model, and
   * 0x8 a full rebind. All ones keeps a bind pending until invalidateAll narrows the flags to 0x8.
   */
  private long mDirtyFlags = -1L;
  // The filter entry has no base-class field; it is kept here so executeBindings can give it the listener.
  private final LinearLayout filterLl;

  // Writes the typed text back to the view model's search text (the input's two-way text binding).
  private final androidx.databinding.InverseBindingListener searchInputWatcher = () -> {
    PhoneSearchViewModel vm = ActivityCourseSearchPadBinding.this.viewModel;
    if (vm != null) {
      vm.getSearchTextData().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityCourseSearchPadBinding.this.searchInput));
    }
  };

  public ActivityCourseSearchPadBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityCourseSearchPadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves one observed slot, used by the search text LiveData. The root at index 0 goes
    // in as the tenth argument, just before the status bar.
    super(bindingComponent, root, 1, (AppCompatImageView) bindings[1], (AppCompatEditText) bindings[2], (RecyclerView) bindings[3], (LinearLayout) bindings[4], (RecyclerView) bindings[5], (RecyclerView) bindings[6], (AppCompatButton) bindings[7], (AppCompatImageView) bindings[8], (PadSearchFilterView) bindings[9], (StateConstraintLayout) bindings[0], (StatusBarView) bindings[10]);
    this.filterLl = (LinearLayout) bindings[11];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x8 alone triggers all three blocks, because each mask in executeBindings contains it.
      mDirtyFlags = 0x8L;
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
    // An unknown id changes nothing and returns false.
    if (BR.clickListener == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else if (BR.viewModel == variableId) {
      setViewModel((PhoneSearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.clickListener);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable PhoneSearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the view model's search text; a change of its value rebinds the input's text.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        // The LiveData value changed, so only the text block needs to run again.
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are snapshotted and cleared under the lock, so a setter racing with this pass
      // marks the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xe is 0x2|0x4|0x8. For example, setClickListener sets 0x1, which misses this mask but
    // matches 0x9, so only the listeners are reassigned.
    if ((dirtyFlags & 0xeL) != 0) {
      androidx.lifecycle.MutableLiveData<String> text = viewModel != null ? viewModel.getSearchTextData() : null;
      // Re-registers slot 0 on the current view model's LiveData, or unregisters it when the view
      // model is null. Updates arrive only once a lifecycle owner is set.
      updateLiveDataRegistration(0, text);
      // The adapter skips unchanged text, so a value written back by the watcher does not reset
      // the cursor or loop.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, text != null ? text.getValue() : null);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The watcher is added only on a full rebind, because it looks up the view model when it
      // fires.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputWatcher);
    }
    // 0x9 is the listener bit plus full rebind. Passing null removes the listeners.
    if ((dirtyFlags & 0x9L) != 0) {
      this.backIcon.setOnClickListener(clickListener);
      this.searchButton.setOnClickListener(clickListener);
      this.clearIcon.setOnClickListener(clickListener);
      this.filterLl.setOnClickListener(clickListener);
    }
  }
}
