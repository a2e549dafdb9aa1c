/*
 * Binds the course search screen's views to a search view model and a click handler. The
 * constructor takes the twelve views that mapBindings finds, passes them to the base class and
 * calls invalidateAll. After that, the setters and the LiveData callback set bits in mDirtyFlags.
 * executeBindings then clears the flags and updates only the views whose mask matches. The input's
 * text binding is two-way: the keyword LiveData flows into the field, and the installed watcher
 * writes typed text back.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;

/**
 * Binding of layout/activity_course_search.xml to SearchPageBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ActivityCourseSearchBinding extends SearchPageBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to a slot in the array that mapBindings returns. The constructor casts those
    // slots in this same order, so a renumbered entry must change in both places.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_img, 1);
    sViewsWithIds.put(R.id.search_input, 2);
    sViewsWithIds.put(R.id.history_list, 3);
    sViewsWithIds.put(R.id.history_container, 4);
    sViewsWithIds.put(R.id.empty_stub, 5);
    sViewsWithIds.put(R.id.result_list, 6);
    sViewsWithIds.put(R.id.filter_list, 7);
    sViewsWithIds.put(R.id.search_btn, 8);
    sViewsWithIds.put(R.id.search_del_image, 9);
    sViewsWithIds.put(R.id.filter_view, 10);
    sViewsWithIds.put(R.id.filter_ll, 11);
  }

  // The filter entry has no base-class field; it is kept here so executeBindings can give it the listener.
  private final android.widget.LinearLayout filterLl;

  // Writes the typed text back to the view model's keyword (the input's two-way text binding).
  private final androidx.databinding.InverseBindingListener searchInputWatcher = () -> {
    com.dalbevel.ui.search.SearchViewModel vm = ActivityCourseSearchBinding.this.viewModel;
    if (vm != null) {
      vm.getKeywordLiveData().setValue(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(ActivityCourseSearchBinding.this.searchInput));
    }
  };

  /**
   * Bit 0x1 means the keyword value changed, 0x2 the view model, 0x4 the click handler, and 0x8 a
   * full rebind. Starting at all ones keeps hasPendingBindings true until the constructor's
   * invalidateAll narrows the flags to 0x8.
   */
  private long mDirtyFlags = -1L;

  public ActivityCourseSearchBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // There are twelve slots: index 0 is the root and 1 to 11 are the ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private ActivityCourseSearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 reserves the single observed slot that the keyword LiveData registers under.
    super(bindingComponent, root, 1, (androidx.appcompat.widget.AppCompatImageView) bindings[1], (androidx.appcompat.widget.AppCompatEditText) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[3], (android.widget.LinearLayout) bindings[4], new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[5]), (androidx.recyclerview.widget.RecyclerView) bindings[6], (androidx.recyclerview.widget.RecyclerView) bindings[7], (androidx.appcompat.widget.AppCompatButton) bindings[8], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (com.dalbevel.ui.search.SearchFilterView) bindings[10], (com.zenvaro.widget.StateConstraintLayout) bindings[0]);
    this.filterLl = (android.widget.LinearLayout) bindings[11];
    // Links the stub proxy to this binding, which the proxy uses once the stub is inflated.
    this.emptyStub.setContainingBinding(this);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Setting only 0x8 is enough for a full pass, because every mask in executeBindings includes
      // that bit.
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
    if (BR.viewModel == variableId) {
      setViewModel((com.dalbevel.ui.search.SearchViewModel) variable);
    }
    else if (BR.clickHandler == variableId) {
      setClickHandler((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.dalbevel.ui.search.SearchViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setClickHandler(@Nullable android.view.View.OnClickListener clickHandler) {
    this.clickHandler = clickHandler;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.clickHandler);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the view model's keyword; a change of its value rebinds the input's text.
    if (localFieldId == 0 && fieldId == 0) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      // Returning true asks the base class to schedule a rebind. Any other slot or field id is
      // ignored.
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      // The flags are read and cleared under the lock. A setter that runs during binding therefore
      // leaves fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // 0xb is 0x1|0x2|0x8. For example, setViewModel sets 0x2, which matches here but not 0xc, so
    // the text is refreshed and the listeners are left alone.
    if ((dirtyFlags & 0xbL) != 0) {
      androidx.lifecycle.MutableLiveData<String> keyword = viewModel != null ? viewModel.getKeywordLiveData() : null;
      // Moves the slot 0 observer to the new LiveData, or drops it when the view model is null.
      // LiveData updates reach onFieldChange only once a lifecycle owner is set on the binding.
      updateLiveDataRegistration(0, keyword);
      // A null view model or value clears the field. The adapter skips setText when the text is
      // unchanged, so the watcher's own write-back does not loop.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchInput, keyword != null ? keyword.getValue() : null);
    }
    if ((dirtyFlags & 0x8L) != 0) {
      // The watcher is installed only on a full rebind, because it reads the current view model
      // each time it fires.
      androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.searchInput, null, null, null, searchInputWatcher);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // 0xc is the handler bit plus the full-rebind bit. A null handler leaves these four views
      // without a listener.
      this.backButton.setOnClickListener(clickHandler);
      this.searchButton.setOnClickListener(clickHandler);
      this.clearButton.setOnClickListener(clickHandler);
      this.filterLl.setOnClickListener(clickHandler);
    }
  }
}
