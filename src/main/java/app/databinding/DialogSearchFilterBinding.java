/*
 * Exposes the dialog_search_filter layout's back button, RecyclerView and two text views as public
 * fields, found in one scan of the view tree. After construction, invalidateAll schedules a pass.
 * That pass only clears the dirty flag because the layout declares no variables.
 * hasPendingBindings and executeBindings share that flag under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.jd100.R;

/**
 * Binding of layout/dialog_search_filter.xml (CourseSearchFilterDialog): the back button, the
 * filter list, and the two actions (reset = subtitleText, confirm = titleText). No variables.
 */
public class DialogSearchFilterBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_button, 1);
    sViewsWithIds.put(R.id.recycler_view, 2);
    sViewsWithIds.put(R.id.subtitle_text, 3);
    sViewsWithIds.put(R.id.title_text, 4);
  }

  /**
   * These fields are declared non-null, but that holds only if every id is present in the layout,
   * since mapBindings leaves a missing id's slot null. backButton is typed as plain View, so any
   * view class fits at back_button.
   */
  @NonNull public final View backButton;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView subtitleText;
  @NonNull public final TextView titleText;

  private long mDirtyFlags = -1L;

  public DialogSearchFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 5 is the root slot plus four ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private DialogSearchFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backButton = (View) bindings[1];
    this.recyclerView = (RecyclerView) bindings[2];
    this.subtitleText = (TextView) bindings[3];
    this.titleText = (TextView) bindings[4];
    setRootTag(root);
    // Marks a full rebind and requests the first pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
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
    // Refuses every variable id.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // After this, hasPendingBindings returns false until invalidateAll is called again.
      mDirtyFlags = 0;
    }
  }
}
