/*
 * Holds final references to a panel's views: one action button, five icons, seven text labels and
 * a ConstraintLayout, all passed in once through the constructor. No state beyond these fields is
 * kept, and none of them can be reassigned after construction.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding2 extends ViewDataBinding {
  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatTextView labelOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  @NonNull
  public final AppCompatImageView iconFive;

  @NonNull
  public final ConstraintLayout panelLayout;

  @NonNull
  public final AppCompatTextView labelTwo;

  @NonNull
  public final AppCompatTextView labelThree;

  @NonNull
  public final AppCompatTextView labelFour;

  @NonNull
  public final AppCompatTextView labelFive;

  @NonNull
  public final AppCompatTextView labelSix;

  @NonNull
  public final AppCompatTextView labelSeven;

  /**
   * Several parameters share a type, so the compiler cannot catch a swap of, say, iconTwo and
   * iconThree or labelFour and labelFive; callers must pass views in exactly this order or a field
   * will point at the wrong view.
   */
  protected ButtonPanelBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton actionButton, AppCompatImageView iconOne, AppCompatTextView labelOne,
      AppCompatImageView iconTwo, AppCompatImageView iconThree, AppCompatImageView iconFour,
      AppCompatImageView iconFive, ConstraintLayout panelLayout, AppCompatTextView labelTwo,
      AppCompatTextView labelThree, AppCompatTextView labelFour, AppCompatTextView labelFive,
      AppCompatTextView labelSix, AppCompatTextView labelSeven) {
    // Runs before the assignments, as Java requires, so the binding is linked to its root before
    // the fields are set.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.iconOne = iconOne;
    this.labelOne = labelOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
    this.iconFive = iconFive;
    this.panelLayout = panelLayout;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.labelFive = labelFive;
    this.labelSix = labelSix;
    this.labelSeven = labelSeven;
  }
}
