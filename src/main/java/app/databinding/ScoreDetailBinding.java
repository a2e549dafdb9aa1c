/*
 * Holds the views of a score detail layout: twelve text views, a plain View and a ConstraintLayout
 * Barrier. It declares no bindable variables or setters, so the views are reachable only through
 * these final fields and getRoot().
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

public abstract class ScoreDetailBinding extends ViewDataBinding {
  /**
   * A Barrier is a helper that positions itself against the views it references and draws nothing.
   * Holding it here lets code change its referenced ids.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final AppCompatTextView percentText;

  @NonNull
  public final AppCompatTextView rightCountText;

  @NonNull
  public final AppCompatTextView scoreText5;

  @NonNull
  public final AppCompatTextView scoreText6;

  @NonNull
  public final AppCompatTextView scoreText7;

  @NonNull
  public final AppCompatTextView scoreText8;

  @NonNull
  public final AppCompatTextView textView37;

  @NonNull
  public final AppCompatTextView textView42;

  @NonNull
  public final AppCompatTextView textView43;

  @NonNull
  public final AppCompatTextView textView44;

  @NonNull
  public final AppCompatTextView textView45;

  @NonNull
  public final AppCompatTextView textView48;

  @NonNull
  public final View view1;

  /**
   * Twelve AppCompatTextView parameters arrive in field order between the Barrier and the final
   * View. A shifted argument among them compiles and shows text in the wrong place, for example
   * passing scoreText6 in scoreText5's slot.
   */
  protected ScoreDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier2, AppCompatTextView percentText, AppCompatTextView rightCountText,
      AppCompatTextView scoreText5, AppCompatTextView scoreText6, AppCompatTextView scoreText7,
      AppCompatTextView scoreText8, AppCompatTextView textView37, AppCompatTextView textView42,
      AppCompatTextView textView43, AppCompatTextView textView44,
      AppCompatTextView textView45, AppCompatTextView textView48, View view1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier2 = barrier2;
    this.percentText = percentText;
    this.rightCountText = rightCountText;
    this.scoreText5 = scoreText5;
    this.scoreText6 = scoreText6;
    this.scoreText7 = scoreText7;
    this.scoreText8 = scoreText8;
    this.textView37 = textView37;
    this.textView42 = textView42;
    this.textView43 = textView43;
    this.textView44 = textView44;
    this.textView45 = textView45;
    this.textView48 = textView48;
    this.view1 = view1;
  }
}
