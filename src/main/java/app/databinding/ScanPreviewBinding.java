/*
 * Binds the scan screen layout by casting the root, camera preview surface, viewfinder, status bar
 * and title bar into the parent type's fields. It declares no variables and no observed fields.
 * executeBindings only clears the dirty flag, so no view ever receives bound data.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class ScanPreviewBinding extends ScanBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // All four child views are found by id alone at indexes 1 to 4. Index 0 is the root, so
    // mapBindings gets five slots.
    sViewsWithIds.put(com.zenvaro.jd100.R.id.preview_view, 1);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.viewfinder_view, 2);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.statusBarView, 3);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.title_layout, 4);
  }

  private long mDirtyFlags = -1L;

  public ScanPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ScanPreviewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The arguments are positional, so the index order here (0, 1, 3, 4, 2) must match the parent
    // constructor's parameters, not the map's order.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.SurfaceView) bindings[1]
        , (com.zenvaro.widget.StatusBarView) bindings[3]
        , (com.zenvaro.widget.HeadLayout) bindings[4]
        , (com.zenvaro.zxing.view.ViewfinderView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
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

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    // Every variable id is rejected with false, since this layout has no variables.
    return false;
  }
}
