/*
 * Typed references for a card-style item: a container, an icon, a title with a close image, a
 * price and its unit, and two StateConstraintLayout views, stateLayout and emptyLayout. No
 * bindable variables are declared, so code holding this binding fills the views directly; each
 * field is assigned once in the constructor and never changes.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateConstraintLayout;

public abstract class CardItemBinding extends ViewDataBinding {
  public final LinearLayout containerLayout;

  public final AppCompatImageView iconImage;

  public final StateConstraintLayout stateLayout;

  public final AppCompatTextView titleText;

  public final AppCompatImageView closeImage;

  public final StateConstraintLayout emptyLayout;

  public final AppCompatTextView priceText;

  public final AppCompatTextView priceUnitText;

  /**
   * Two parameters share the StateConstraintLayout type and several share AppCompatTextView, so
   * callers must pass them in exactly this order.
   */
  protected CardItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout containerLayout, AppCompatImageView iconImage,
      StateConstraintLayout stateLayout, AppCompatTextView titleText,
      AppCompatImageView closeImage, StateConstraintLayout emptyLayout,
      AppCompatTextView priceText, AppCompatTextView priceUnitText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerLayout = containerLayout;
    this.iconImage = iconImage;
    this.stateLayout = stateLayout;
    this.titleText = titleText;
    this.closeImage = closeImage;
    this.emptyLayout = emptyLayout;
    this.priceText = priceText;
    this.priceUnitText = priceUnitText;
  }
}
