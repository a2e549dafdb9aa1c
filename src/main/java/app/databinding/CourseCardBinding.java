/*
 * Exposes the views of a card layout as public final references. The card holds lists, cards,
 * images and text views, and the binding also has four bindable values: a click listener, a title
 * string and two nullable Boolean flags. The constructor passes the component, root and field
 * count to ViewDataBinding and then stores each view once, so the references do not change for the
 * life of the binding. Each value has an abstract setter and a concrete getter that reads the
 * protected field directly. A getter therefore reflects a setter only if the implementing subclass
 * writes the matching field.
 */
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

public abstract class CourseCardBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView status;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final CardView cardView1;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final CardView cardView2;

  @NonNull
  public final RecyclerView listA;

  @NonNull
  public final RecyclerView listB;

  @NonNull
  public final RecyclerView listC;

  @NonNull
  public final RecyclerView listD;

  @NonNull
  public final CardView cardView3;

  @NonNull
  public final ShakeAnimationView animView;

  @NonNull
  public final AppCompatTextView textTitle;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final StateImageView stateImageView;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final StatusBarView statusBar;

  @NonNull
  public final CardView avatarRight;

  @NonNull
  public final ShapeableImageView shapeImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView trailingText;

  /**
   * getClickListener returns this field as it is, and it stays null until an implementation of
   * setClickListener stores a listener here.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  @Bindable
  protected String mText;

  /**
   * This is a boxed Boolean, so it has three states: null, true and false. getSelected exposes it
   * under a name that differs from the field.
   */
  @Bindable
  protected Boolean mFirstFlag;

  @Bindable
  protected Boolean mSecondFlag;

  /**
   * Twenty-two views arrive by position in field order, and many share a type: five
   * AppCompatTextView, four AppCompatImageView, four RecyclerView and four CardView. A swapped
   * argument among them compiles and binds the wrong view.
   */
  protected CourseCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView status, AppCompatImageView imageView2, CardView cardView1,
      AppCompatTextView labelText, CardView cardView2, RecyclerView listA,
      RecyclerView listB, RecyclerView listC, RecyclerView listD,
      CardView cardView3, ShakeAnimationView animView, AppCompatTextView textTitle,
      AppCompatImageView imageView3, AppCompatTextView valueText, StateImageView stateImageView,
      AppCompatImageView imageView4, AppCompatTextView textView1, StatusBarView statusBar,
      CardView avatarRight, ShapeableImageView shapeImage, ConstraintLayout rootLayout,
      AppCompatTextView trailingText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.status = status;
    this.imageView2 = imageView2;
    this.cardView1 = cardView1;
    this.labelText = labelText;
    this.cardView2 = cardView2;
    this.listA = listA;
    this.listB = listB;
    this.listC = listC;
    this.listD = listD;
    this.cardView3 = cardView3;
    this.animView = animView;
    this.textTitle = textTitle;
    this.imageView3 = imageView3;
    this.valueText = valueText;
    this.stateImageView = stateImageView;
    this.imageView4 = imageView4;
    this.textView1 = textView1;
    this.statusBar = statusBar;
    this.avatarRight = avatarRight;
    this.shapeImage = shapeImage;
    this.rootLayout = rootLayout;
    this.trailingText = trailingText;
  }

  public abstract void setTitle(@Nullable String text);

  public abstract void setSelected(@Nullable Boolean firstFlag);

  public abstract void setEnabled(@Nullable Boolean secondFlag);

  @Nullable
  public String getTitle() {
    return mText;
  }

  /**
   * Unboxing the result into a primitive boolean throws NullPointerException while no value has
   * been stored. Boolean.TRUE.equals(getSelected()) treats null as false.
   */
  @Nullable
  public Boolean getSelected() {
    return mFirstFlag;
  }

  /**
   * Reads mSecondFlag, the field paired with setEnabled. It carries the same null-unboxing risk as
   * getSelected.
   */
  @Nullable
  public Boolean getEnabled() {
    return mSecondFlag;
  }

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);
}
