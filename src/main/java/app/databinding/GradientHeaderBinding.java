/*
 * Abstract binding base that keeps eight views of a header layout, including two
 * LinearGradientTextView fields, as public final fields. It declares no variables, so a concrete
 * subclass only has to supply the views through the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.dalbevel.widget.LinearGradientTextView;

public abstract class GradientHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView arrowIv;

  @NonNull
  public final StateImageView iconIv;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearGradientTextView gradientTitle;

  @NonNull
  public final LinearGradientTextView gradientSubtitle;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Parameters are positional and ordered differently from the field declarations. Three are
   * AppCompatTextView and two are LinearGradientTextView, so a subclass passing them in the wrong
   * order would still compile and attach the wrong view to a field.
   */
  protected GradientHeaderBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull StateImageView iconIv, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatImageView arrowIv,
      @NonNull LinearGradientTextView gradientTitle,
      @NonNull LinearGradientTextView gradientSubtitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.arrowIv = arrowIv;
    this.gradientTitle = gradientTitle;
    this.gradientSubtitle = gradientSubtitle;
  }
}
