/*
 * Binds a banner layout's image and title views and carries a MutableLiveData of AppBanner as a
 * bindable variable, which is handed in through the abstract setBanners that a subclass
 * implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.AppBanner;

public abstract class BannerBinding extends ViewDataBinding {
  @NonNull
  public final ShapeableImageView bannerImage;

  @NonNull
  public final AppCompatTextView bannerTitle;

  /**
   * Held as LiveData rather than a plain AppBanner, so the banner value can change after it is
   * bound; it starts null until setBanners runs.
   */
  @Bindable
  protected MutableLiveData<AppBanner> mBanners;

  protected BannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView bannerImage, AppCompatTextView bannerTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerImage = bannerImage;
    this.bannerTitle = bannerTitle;
  }

  /**
   * Accepts null as well as a LiveData instance, as the annotation permits.
   */
  public abstract void setBanners(@Nullable MutableLiveData<AppBanner> banners);
}
