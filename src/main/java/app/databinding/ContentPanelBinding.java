/*
 * Exposes the views of one layout as public final fields, each assigned once in the constructor
 * after ViewDataBinding records the binding component, root view and local field count. It
 * declares no bindable variables or setters, so it offers view access and nothing else.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateConstraintLayout;

public abstract class ContentPanelBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final FrameLayout frameLayout;

  public final AppCompatTextView timeText;

  public final AppCompatImageView coverImage;

  public final NestedScrollView scrollView;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView speechIv;

  public final AppCompatTextView speechText;

  public final LinearLayout infoLayout;

  public final AppCompatTextView priceText;

  public final ShapeableImageView speechingIv;

  public final AppCompatTextView tagText;

  public final AppCompatTextView countText;

  /**
   * This is the StateConstraintLayout from com.zenvaro.widget, not the StateFrameLayout used by
   * other bindings.
   */
  public final StateConstraintLayout stateLayout;

  public final AppCompatTextView moreText;

  /**
   * Three parameters are stored under other field names: arrowImage becomes speechIv, nameText
   * becomes speechText and avatarImage becomes speechingIv. Code using this binding sees only the
   * field names, so follow that mapping when passing arguments.
   */
  protected ContentPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, AppCompatTextView subtitleText, FrameLayout frameLayout,
      AppCompatTextView timeText, AppCompatImageView coverImage, NestedScrollView scrollView,
      ConstraintLayout contentLayout, AppCompatImageView arrowImage, AppCompatTextView nameText,
      LinearLayout infoLayout, AppCompatTextView priceText, ShapeableImageView avatarImage,
      AppCompatTextView tagText, AppCompatTextView countText, StateConstraintLayout stateLayout,
      AppCompatTextView moreText) {
    // Java requires the superclass constructor to run first. ViewDataBinding keeps the root view
    // here and uses the local field count to size its tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.frameLayout = frameLayout;
    this.timeText = timeText;
    this.coverImage = coverImage;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    // The arrowImage argument is kept as speechIv. The two following assignments rename nameText
    // and avatarImage in the same way.
    this.speechIv = arrowImage;
    this.speechText = nameText;
    this.infoLayout = infoLayout;
    this.priceText = priceText;
    this.speechingIv = avatarImage;
    this.tagText = tagText;
    this.countText = countText;
    this.stateLayout = stateLayout;
    this.moreText = moreText;
  }
}
