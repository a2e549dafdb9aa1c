/*
 * Holds a header row's divider, two images, three text views and root layout, with no bindable
 * variables and no inflate factory.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ItemHeaderBinding extends ViewDataBinding {
  @NonNull
  public final View divider11;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView imageView13;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView textView15;

  @NonNull
  public final AppCompatTextView textView6;

  /**
   * Two parameters are renamed on assignment: imageView12 becomes iconLeft and textView14 becomes
   * titleText, so a search for those parameter names finds no field. The argument order also
   * differs from the field order, and three AppCompatTextView parameters share a type.
   */
  protected ItemHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageView12, AppCompatTextView textView14, View divider11,
      AppCompatTextView textView15, AppCompatImageView imageView13, AppCompatTextView textView6,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider11 = divider11;
    this.iconLeft = imageView12;
    this.imageView13 = imageView13;
    this.rootLayout = rootLayout;
    this.titleText = textView14;
    this.textView15 = textView15;
    this.textView6 = textView6;
  }
}
