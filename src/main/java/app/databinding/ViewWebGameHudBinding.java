/*
 * Fills in the web game HUD base binding. mapBindings gives five slots, and the constructor passes
 * the root (slot 0) as a ConstraintLayout plus the title and value texts, the icon and the circle
 * bar to the superclass. Either public constructor ends in the private one, which tags the root
 * and invalidates. No variables are bound, so executeBindings only clears the dirty flags.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.zenvaro.widget.CircleBarView;

/**
 * Binding of layout/view_web_game_hud.xml to WebGameHudBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class ViewWebGameHudBinding extends WebGameHudBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.title_text, 1);
    sViewsWithIds.put(R.id.value_text, 2);
    sViewsWithIds.put(R.id.icon_image, 3);
    sViewsWithIds.put(R.id.progress_view, 4);
  }

  /**
   * Starts at -1 and becomes 0x1 once invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  /** The mapper binds this layout from the View[] of its roots too; the first one is the root. */
  public ViewWebGameHudBinding(@Nullable DataBindingComponent bindingComponent, View[] roots) {
    // Only roots[0] is used; an empty array throws ArrayIndexOutOfBoundsException, and any further
    // roots are ignored.
    this(bindingComponent, roots[0]);
  }

  public ViewWebGameHudBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    // Count 5: the root at slot 0 and the four ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ViewWebGameHudBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // This binding passes slot 0 on as well, so the root must be a ConstraintLayout or the cast
    // fails.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[1], (AppCompatTextView) bindings[2], (AppCompatImageView) bindings[3], (CircleBarView) bindings[4]);
    setRootTag(root);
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
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The initial true is replaced at once, so the method returns false for every id.
    boolean variableSet = true;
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
      mDirtyFlags = 0;
    }
  }
}
