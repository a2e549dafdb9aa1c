package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateImageView;
import com.dalbevel.widget.ShakeAnimationView;
import com.zenvaro.widget.StatusBarView;
import com.dalbevel.widget.cardview.CardView;

/**
 * Card binding with four bindable variables, each set through its abstract setter.
 */
public abstract class CourseCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final AppCompatTextView textContent;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final RecyclerView recyclerView1;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final RecyclerView recyclerView3;

  @NonNull
  public final RecyclerView recyclerView4;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ShakeAnimationView shakeView;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatTextView textSub;

  @NonNull
  public final StateImageView stateImageView;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final CardView cardView4;

  @NonNull
  public final ShapeableImageView icon;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView textView2;

  /**
   * One listener for the layout. Its setter accepts null.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mText;

  /**
   * A boxed Boolean, so null is possible besides true and false. Reading it must not unbox without
   * a null check; the same applies to mSecondFlag.
   */
  @Bindable
  protected Boolean mFirstFlag;

  @Bindable
  protected Boolean mSecondFlag;

  /**
   * Twenty-two positional view arguments follow the base ones, with repeated types: four
   * CardViews, four RecyclerViews, four AppCompatImageViews and five AppCompatTextViews. Swapping
   * two of the same type compiles and mis-wires the fields.
   */
  protected CourseCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView status, AppCompatImageView imageView2, CardView cardView1,
      AppCompatTextView textContent, CardView cardView2, RecyclerView recyclerView1,
      RecyclerView recyclerView2, RecyclerView recyclerView3, RecyclerView recyclerView4,
      CardView cardView3, ShakeAnimationView shakeView, AppCompatTextView textTitle,
      AppCompatImageView imageView3, AppCompatTextView textSub, StateImageView stateImageView,
      AppCompatImageView imageView4, AppCompatTextView textView1, StatusBarView statusBar,
      CardView cardView4, ShapeableImageView icon, ConstraintLayout rootLayout,
      AppCompatTextView textView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.status = status;
    this.imageView2 = imageView2;
    this.cardView1 = cardView1;
    this.textContent = textContent;
    this.cardView2 = cardView2;
    this.recyclerView1 = recyclerView1;
    this.recyclerView2 = recyclerView2;
    this.recyclerView3 = recyclerView3;
    this.recyclerView4 = recyclerView4;
    this.cardView3 = cardView3;
    this.shakeView = shakeView;
    this.textTitle = textTitle;
    this.imageView3 = imageView3;
    this.textSub = textSub;
    this.stateImageView = stateImageView;
    this.imageView4 = imageView4;
    this.textView1 = textView1;
    this.statusBar = statusBar;
    this.cardView4 = cardView4;
    this.icon = icon;
    this.rootLayout = rootLayout;
    this.textView2 = textView2;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setFirstFlag(@Nullable Boolean firstFlag);

  public abstract void setSecondFlag(@Nullable Boolean secondFlag);

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
