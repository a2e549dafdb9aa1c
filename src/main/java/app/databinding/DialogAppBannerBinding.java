/*
 * Binds one variable, a MutableLiveData holding an AppBanner, onto the two mapped views. Calling
 * setBanners, or a change in the observed LiveData, sets bit 0 and asks for a rebind.
 * executeBindings then registers the LiveData as local field 0 and copies the banner's image URL,
 * button text and colours onto the views. invalidateAll sets bit 1, so the first pass runs even
 * before any banners are set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.common.ViewBindingAdapters;
import com.zenvaro.jd100.BR;
import com.zenvaro.jd100.R;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.lifecycle.MutableLiveData;
import com.dalbevel.model.AppBanner;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * Binding of layout/dialog_app_banner.xml to BannerBinding: the views are found by id, the variables are applied in
 * executeBindings.
 */
public class DialogAppBannerBinding extends BannerBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.banner_image, 1);
    sViewsWithIds.put(R.id.skip_btn, 2);
  }

  private long mDirtyFlags = -1L;

  public DialogAppBannerBinding(@Nullable DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private DialogAppBannerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // localFieldCount is 1 because one LiveData is observed. The second view handed on is slot 2,
    // the view with id skip_btn.
    super(bindingComponent, root, 1, (ShapeableImageView) bindings[1], (AppCompatTextView) bindings[2]);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
    if (BR.banners == variableId) {
      setBanners((MutableLiveData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBanners(@Nullable MutableLiveData<AppBanner> banners) {
    this.mBanners = banners;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.banners);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Field 0 is the banners LiveData: the dialog's countdown posts the banner again each second.
    if (localFieldId != 0 || fieldId != 0) {
      // For a LiveData value change, data binding reports fieldId 0. Any other combination returns
      // false and leaves the flags untouched.
      return false;
    }
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Registers the current LiveData as field 0 and drops the previous one if setBanners
      // replaced it. Changes are only observed while the binding has a lifecycle owner.
      updateLiveDataRegistration(0, mBanners);
      AppBanner banner = mBanners != null ? mBanners.getValue() : null;
      // A null LiveData or a null value skips all four setters, so the views keep whatever they
      // last showed.
      if (banner != null) {
        ViewBindingAdapters.loadImage(this.bannerImage, banner.getBannerImageUrl(), null, null, 0.0F, false);
        TextViewBindingAdapter.setText(this.bannerTitle, banner.getButtonText());
        this.bannerTitle.setTextColor(banner.getBtnTextColor());
        this.bannerTitle.setBackgroundColor(banner.getBtnBgColor());
      }
    }
  }
}
