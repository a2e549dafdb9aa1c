/*
 * Finds the note-books page's back image, status bar and web view by id, takes the root as a
 * StateConstraintLayout, and gives them all to WebStatusBinding. No variable is bound, so binding
 * passes only reset the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.appcompat.widget.AppCompatImageView;
import com.zenvaro.webview.JDWebView;
import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StatusBarView;

/**
 * Binding of layout/fragment_featured_note_books.xml to WebStatusBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class FragmentFeaturedNoteBooksBinding extends WebStatusBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.back_image, 1);
    sViewsWithIds.put(R.id.status_bar, 2);
    sViewsWithIds.put(R.id.web_view, 3);
  }

  private long mDirtyFlags = -1L;

  public FragmentFeaturedNoteBooksBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // 4 slots: the root at 0, then slots 1 to 3 from the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentFeaturedNoteBooksBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order differs from slot order: the root, slot 0, goes second.
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (StateConstraintLayout) bindings[0], (StatusBarView) bindings[2], (JDWebView) bindings[3]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The single flag keeps hasPendingBindings true until the first pass.
      mDirtyFlags = 0x1L;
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
    // Any variable id is refused.
    variableSet = false;
    return variableSet;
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
      // Clearing the flag makes hasPendingBindings return false after the first pass.
      mDirtyFlags = 0;
    }
  }
}
