/*
 * Gives typed access to a sales package layout that has no variables. Four image views found by id
 * and the root are mapped once in the constructor, and executeBindings only clears the dirty
 * flags, so any content or click handling is set through the view references.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public class SalesPackageBinding extends IconGroupBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.close_btn, 1);
    viewIdMap.put(R.id.sales_advert_img, 2);
    viewIdMap.put(R.id.sale_package_bg, 3);
    // Slots 1 to 4 come from these ids and slot 0 is the root, which gives the size 5; the
    // constructor passes them to the superclass in the order 4, 1, 3, 2.
    viewIdMap.put(R.id.check_detail_btn, 4);
  }


  private  long dirtyFlags = -1L;

  // views
  private final ConstraintLayout rootLayout;


  public SalesPackageBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
  }
  private SalesPackageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
      , (AppCompatImageView) bindings[4]
      , (AppCompatImageView) bindings[1]
      , (AppCompatImageView) bindings[3]
      , (AppCompatImageView) bindings[2]
      );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves the flags at 0x1, so hasPendingBindings is true until the first executeBindings
    // clears them.
    invalidateAll();
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The layout declares no variables.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
