/*
 * Fills the title text of a list item from an AdapterTitleName. setTitleName, called directly or
 * through setVariable with BR.titleName, stores the model, marks bit 0x1 and queues a rebind. The
 * constructor maps two slots (root and title_text), tags the root and calls invalidateAll, which
 * marks the full-rebind bit 0x2. executeBindings runs its work when either bit is set and copies
 * getTitle() into the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatTextView;
import com.dalbevel.model.AdapterTitleName;

/**
 * Binding of layout/item_user_center_title.xml to UserCenterTitleBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class AdapterTitleBinding extends UserCenterTitleBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the title text is looked up by id; slot 0 is the root, hence the count of 2 passed to
    // mapBindings.
    sViewsWithIds.put(R.id.title_text, 1);
  }

  private long mDirtyFlags = -1L;

  public AdapterTitleBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private AdapterTitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatTextView) bindings[1]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This is the full-rebind bit. It replaces the flags instead of being ORed, because it also
      // covers the title bit.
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
    // Other ids leave the binding untouched and report false.
    if (BR.titleName == variableId) {
      setTitleName((AdapterTitleName) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleName(@Nullable AdapterTitleName titleName) {
    this.mTitleName = titleName;
    synchronized (this) {
      // ORing keeps a pending full rebind while adding the title bit.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.titleName);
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
    if ((dirtyFlags & 0x3L) != 0) {
      // A null model gives null text instead of an exception. The title is read only at bind time,
      // and this binding watches no fields (local field count 0). A change inside the same model
      // object therefore shows only after another rebind.
      TextViewBindingAdapter.setText(this.titleText, mTitleName != null ? mTitleName.getTitle() : null);
    }
  }
}
