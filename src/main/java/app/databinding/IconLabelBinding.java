/*
 * Abstract binding base that only stores an icon image view, a label text view and their
 * ConstraintLayout, taken through the protected constructor in that order.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class IconLabelBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final ConstraintLayout rootLayout;

  protected IconLabelBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull AppCompatImageView iconIv, @NonNull AppCompatTextView labelText,
      @NonNull ConstraintLayout rootLayout) {
    // ViewDataBinding receives the component, root and observed-field count before the three views
    // are kept.
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.labelText = labelText;
    this.rootLayout = rootLayout;
  }
}
