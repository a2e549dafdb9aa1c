/*
 * Abstract binding that holds eleven view references for one layout: a button, a card container,
 * cover, arrow and badge images, title, subtitle, extra and badge texts, a content layout and a
 * divider view. The protected constructor stores each view once in a final field. There are no
 * bindable variables, so the class carries no data of its own beyond the views.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class CardItemBinding2 extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatButton btnAction;

  public final com.dalbevel.widget.cardview.CardView cardContainer;

  public final androidx.appcompat.widget.AppCompatImageView ivCover;

  public final androidx.appcompat.widget.AppCompatTextView tvTitle;

  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  public final androidx.appcompat.widget.AppCompatTextView tvSubtitle;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutContent;

  public final androidx.appcompat.widget.AppCompatTextView tvExtra;

  public final androidx.appcompat.widget.AppCompatImageView ivBadge;

  public final androidx.appcompat.widget.AppCompatTextView tvBadge;

  /**
   * Typed as a plain View, so only View methods apply to the divider without a cast.
   */
  public final android.view.View viewDivider;

  /**
   * Views are matched by position only; the four AppCompatTextView parameters and the three
   * AppCompatImageView parameters would compile in any order among themselves, so a subclass that
   * swapped two of them would wire the wrong view without any error.
   */
  protected CardItemBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatButton btnAction,
      com.dalbevel.widget.cardview.CardView cardContainer,
      androidx.appcompat.widget.AppCompatImageView ivCover,
      androidx.appcompat.widget.AppCompatTextView tvTitle,
      androidx.appcompat.widget.AppCompatImageView ivArrow,
      androidx.appcompat.widget.AppCompatTextView tvSubtitle,
      androidx.constraintlayout.widget.ConstraintLayout layoutContent,
      androidx.appcompat.widget.AppCompatTextView tvExtra,
      androidx.appcompat.widget.AppCompatImageView ivBadge,
      androidx.appcompat.widget.AppCompatTextView tvBadge, android.view.View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAction = btnAction;
    this.cardContainer = cardContainer;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.ivArrow = ivArrow;
    this.tvSubtitle = tvSubtitle;
    this.layoutContent = layoutContent;
    this.tvExtra = tvExtra;
    this.ivBadge = ivBadge;
    this.tvBadge = tvBadge;
    this.viewDivider = viewDivider;
  }
}
