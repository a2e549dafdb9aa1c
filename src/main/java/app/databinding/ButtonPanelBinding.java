/*
 * Keeps final references to the views of a panel: one action button, five images, six text views
 * and their ConstraintLayout container. The constructor hands in all of them and assigns each
 * once. The class declares no variables or setters of its own, so nothing can be set after
 * construction.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPanelBinding extends ViewDataBinding {
  public final AppCompatButton buttonAction;

  public final ConstraintLayout layoutContainer;

  public final AppCompatImageView imageA;

  public final AppCompatImageView imageB;

  public final AppCompatImageView imageC;

  public final AppCompatImageView imageD;

  public final AppCompatImageView imageE;

  public final AppCompatTextView textA;

  public final AppCompatTextView textB;

  public final AppCompatTextView textC;

  public final AppCompatTextView textD;

  public final AppCompatTextView textE;

  public final AppCompatTextView textF;

  /**
   * Arguments interleave images and texts (imageA, textA, then imageB through imageE) unlike the
   * field order. With five image parameters of one type and six text parameters of another, a
   * misordered call still compiles and only shows up as wrong views on screen.
   */
  protected ButtonPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton buttonAction, AppCompatImageView imageA, AppCompatTextView textA,
      AppCompatImageView imageB, AppCompatImageView imageC, AppCompatImageView imageD,
      AppCompatImageView imageE, ConstraintLayout layoutContainer, AppCompatTextView textB,
      AppCompatTextView textC, AppCompatTextView textD, AppCompatTextView textE,
      AppCompatTextView textF) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAction = buttonAction;
    this.imageA = imageA;
    this.textA = textA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.imageE = imageE;
    this.layoutContainer = layoutContainer;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
  }
}
