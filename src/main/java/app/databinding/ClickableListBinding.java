/*
 * Abstract binding holding five view references for one layout, a list container, an icon, two
 * texts and a root, plus a bindable click listener that only a subclass's setClickListener can
 * fill.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ClickableListBinding extends ViewDataBinding {
  public final android.widget.LinearLayout layoutList;

  public final androidx.appcompat.widget.AppCompatImageView ivIcon;

  public final androidx.appcompat.widget.AppCompatTextView tvFirst;

  public final androidx.appcompat.widget.AppCompatTextView tvSecond;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutRoot;

  /**
   * Null until a subclass sets it; nothing in this class writes it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * tvFirst and tvSecond share a type, so their argument order must match the views.
   */
  protected ClickableListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.LinearLayout layoutList, androidx.appcompat.widget.AppCompatImageView ivIcon,
      androidx.appcompat.widget.AppCompatTextView tvFirst,
      androidx.appcompat.widget.AppCompatTextView tvSecond,
      androidx.constraintlayout.widget.ConstraintLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutList = layoutList;
    this.ivIcon = ivIcon;
    this.tvFirst = tvFirst;
    this.tvSecond = tvSecond;
    this.layoutRoot = layoutRoot;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
