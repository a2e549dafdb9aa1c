/*
 * References the views of a detail dialog: a scrollable area, title, content, footer, time and
 * price texts, share and close images, a StateConstraintLayout, and action and cancel texts. There
 * are no bindable variables, so dialog code sets content on these final fields directly after
 * inflation.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class DetailDialogBinding extends ViewDataBinding {
  public final ScrollView scrollView;

  public final AppCompatTextView titleText;

  public final AppCompatTextView contentText;

  public final AppCompatTextView footerText;

  public final AppCompatTextView timeText;

  public final AppCompatTextView priceText;

  public final AppCompatImageView shareImage;

  public final AppCompatImageView closeImage;

  public final StateConstraintLayout stateLayout;

  public final AppCompatTextView actionText;

  public final AppCompatTextView cancelText;

  /**
   * Eleven views arrive in a fixed order and are assigned one-to-one; since seven are
   * AppCompatTextView, a misordered call still compiles but routes text to the wrong view.
   */
  protected DetailDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView scrollView, AppCompatTextView titleText, AppCompatTextView contentText,
      AppCompatTextView footerText, AppCompatTextView timeText, AppCompatTextView priceText,
      AppCompatImageView shareImage, AppCompatImageView closeImage,
      StateConstraintLayout stateLayout, AppCompatTextView actionText,
      AppCompatTextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.footerText = footerText;
    this.timeText = timeText;
    this.priceText = priceText;
    this.shareImage = shareImage;
    this.closeImage = closeImage;
    this.stateLayout = stateLayout;
    this.actionText = actionText;
    this.cancelText = cancelText;
  }
}
