/*
 * Abstract binding with eight view references for one layout: six texts from tvFirst to tvSixth
 * and two plain divider views, each set once by the protected constructor. It has no bindable
 * variables.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class TextGroupBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatTextView tvFirst;

  public final androidx.appcompat.widget.AppCompatTextView tvSecond;

  public final androidx.appcompat.widget.AppCompatTextView tvThird;

  public final androidx.appcompat.widget.AppCompatTextView tvFourth;

  /**
   * Plain View fields, so only View methods apply to the dividers without a cast.
   */
  public final android.view.View viewDividerTop;

  public final androidx.appcompat.widget.AppCompatTextView tvFifth;

  public final androidx.appcompat.widget.AppCompatTextView tvSixth;

  public final android.view.View viewDividerBottom;

  /**
   * The six text views share a type, so a subclass must pass them in this exact order to wire each
   * name to the right view.
   */
  protected TextGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvFirst,
      androidx.appcompat.widget.AppCompatTextView tvSecond,
      androidx.appcompat.widget.AppCompatTextView tvThird,
      androidx.appcompat.widget.AppCompatTextView tvFourth, android.view.View viewDividerTop,
      androidx.appcompat.widget.AppCompatTextView tvFifth,
      androidx.appcompat.widget.AppCompatTextView tvSixth,
      android.view.View viewDividerBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.tvThird = tvThird;
    this.tvFourth = tvFourth;
    this.viewDividerTop = viewDividerTop;
    this.tvFifth = tvFifth;
    this.tvSixth = tvSixth;
    this.viewDividerBottom = viewDividerBottom;
  }
}
