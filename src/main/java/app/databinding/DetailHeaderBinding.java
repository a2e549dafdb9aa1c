/*
 * Keeps final references to a header layout's views: three text labels, a LinearLayout, a divider
 * view and four icons, all assigned once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class DetailHeaderBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView valueLabel;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  /**
   * The four icon parameters share a type and sit side by side, so their order must match the
   * layout's views or iconOne through iconFour will point at the wrong images.
   */
  protected DetailHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleLabel, LinearLayout infoLayout, AppCompatTextView subtitleLabel,
      View divider, AppCompatTextView valueLabel, AppCompatImageView iconOne,
      AppCompatImageView iconTwo, AppCompatImageView iconThree, AppCompatImageView iconFour) {
    // Must precede the assignments, as Java requires the superclass constructor to run first.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleLabel = titleLabel;
    this.infoLayout = infoLayout;
    this.subtitleLabel = subtitleLabel;
    this.divider = divider;
    this.valueLabel = valueLabel;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
  }
}
