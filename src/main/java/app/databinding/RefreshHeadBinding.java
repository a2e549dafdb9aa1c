/*
 * Abstract binding base that holds five final view references of a refresh header layout: a
 * background view, a text, two images and a loading layout. The subclass constructor sets them
 * once from its mapped views, and all binding logic is left to subclasses.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateHeadLayout;

public abstract class RefreshHeadBinding extends ViewDataBinding {
  @NonNull
  public final View backBgView;
  @NonNull
  public final TextView refreshText;
  @NonNull
  public final AppCompatImageView qrCodeImage;
  @NonNull
  public final StateHeadLayout loadingView;
  @NonNull
  public final AppCompatImageView refreshIcon;

  /**
   * Passes the field count to ViewDataBinding, then stores each view as given.
   */
  protected RefreshHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View backBgView, TextView refreshText, AppCompatImageView qrCodeImage,
      StateHeadLayout loadingView, AppCompatImageView refreshIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backBgView = backBgView;
    this.refreshText = refreshText;
    this.qrCodeImage = qrCodeImage;
    this.loadingView = loadingView;
    this.refreshIcon = refreshIcon;
  }
}
