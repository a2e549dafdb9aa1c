/*
 * Binds the banner dialog layout, mapping the banner image, close icon and confirm control by id
 * and keeping the root constraint layout in a private field. One observed slot is declared for a
 * banner LiveData. executeBindings pushes no values into views; it only clears the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

public class AppBannerDialogBinding extends AvatarBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.zenvaro.jd100.R.id.banner_iv, 1);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.close_iv, 2);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.confirm_btn, 3);
  }

  private final androidx.constraintlayout.widget.ConstraintLayout mainLayout;

  private long mDirtyFlags = -1L;

  public AppBannerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // The map places the banner, close and confirm views at indexes 1 to 3, and index 0 is the
    // root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private AppBannerDialogBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // A local field count of 1 reserves observer slot 0, the one that onFieldChange handles.
    super(bindingComponent, root, 1
        , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        );
    this.mainLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mainLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks a full rebind, while bit 0x1 is kept for banner changes, so the two causes
      // never share a bit.
      mDirtyFlags = 0x2L;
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
    switch (localFieldId) {
        case 0 :
            return onChangeViewModelBanner((androidx.lifecycle.MutableLiveData<com.dalbevel.model.AppBanner>) object, fieldId);
    }
    return false;
  }
  /**
   * A change of the observed value arrives with fieldId 0. It sets bit 0x1 and returns true, so
   * the base class schedules a rebind. Any other fieldId is ignored and returns false.
   */
  private boolean onChangeViewModelBanner(androidx.lifecycle.MutableLiveData<com.dalbevel.model.AppBanner> ViewModelBanner, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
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
    return false;
  }
}
