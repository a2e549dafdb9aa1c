/*
 * Abstract binding for one layout that keeps eleven view references and one bindable click
 * listener. The constructor stores the views in final fields. Nothing in this class assigns the
 * listener field, so it stays null until a subclass's setClickListener stores a value.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CheckableItemBinding extends ViewDataBinding {
  public final com.zenvaro.widget.StateImageView ivSelect;

  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  public final com.zenvaro.widget.StateTextView tvText;

  public final androidx.appcompat.widget.AppCompatTextView tvHint;

  public final android.widget.CheckBox cbSelect;

  public final androidx.appcompat.widget.AppCompatImageView ivLeft;

  public final androidx.appcompat.widget.AppCompatImageView ivRight;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  public final androidx.appcompat.widget.AppCompatTextView tvOne;

  public final androidx.appcompat.widget.AppCompatTextView tvTwo;

  public final androidx.appcompat.widget.AppCompatTextView tvThree;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Same-typed parameters such as tvOne, tvTwo and tvThree are matched by position only, so their
   * order must match the views they stand for.
   */
  protected CheckableItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.zenvaro.widget.StateImageView ivSelect,
      androidx.appcompat.widget.AppCompatImageView ivArrow,
      com.zenvaro.widget.StateTextView tvText,
      androidx.appcompat.widget.AppCompatTextView tvHint, android.widget.CheckBox cbSelect,
      androidx.appcompat.widget.AppCompatImageView ivLeft,
      androidx.appcompat.widget.AppCompatImageView ivRight,
      androidx.constraintlayout.widget.ConstraintLayout layoutRoot,
      androidx.appcompat.widget.AppCompatTextView tvOne,
      androidx.appcompat.widget.AppCompatTextView tvTwo,
      androidx.appcompat.widget.AppCompatTextView tvThree) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSelect = ivSelect;
    this.ivArrow = ivArrow;
    this.tvText = tvText;
    this.tvHint = tvHint;
    this.cbSelect = cbSelect;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.layoutRoot = layoutRoot;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvThree = tvThree;
  }

  /**
   * Accepts null, as the annotation states; what the listener is attached to is left to the
   * implementing subclass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
