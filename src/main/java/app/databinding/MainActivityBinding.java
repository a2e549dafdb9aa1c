/*
 * Binds a layout whose ConstraintLayout root holds a ViewPager2, a bottom PageNavigationView and a
 * cover view. The constructor maps the view tree into four slots, passes three of them to the
 * parent and keeps the root in its own field. The binding has no variables or observed fields, so
 * executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.zenvaro.jd100.R;
import com.zenvaro.navigation.PageNavigationView;

public class MainActivityBinding extends PageNavigationBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  // Index of each view with an id in the mapped bindings array
  static {
    sViewsWithIds.put(R.id.phone_main_view_pager, 1);
    sViewsWithIds.put(R.id.bottom_navigation_bar, 2);
    sViewsWithIds.put(R.id.home_guide_cover, 3);
  }

  /**
   * Holds the root view from slot 0, kept here because the parent constructor is not given it.
   */
  private final ConstraintLayout rootLayout;

  /**
   * Starts at -1, so the binding reports pending work until it first executes.
   */
  private long mDirtyFlags = -1L;

  public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  private MainActivityBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Passes the navigation bar (slot 2), the cover view (slot 3) and the pager (slot 1) in that
    // order; slot 0 stays with this class.
    super(bindingComponent, root, 0
          , (PageNavigationView) bindings[2]
          , (View) bindings[3]
          , (ViewPager2) bindings[1]
          );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag and records this binding on the root view before the first rebind is
    // requested.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // No variables exist, so every id is rejected with false.
    return false;
  }
}
