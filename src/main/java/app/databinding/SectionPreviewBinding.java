/*
 * Binds a section preview layout of many views: five dividers, title and subtitle labels, a card
 * with a cover image, groups of info, value and footer labels, and two more ConstraintLayouts.
 * Five bindable variables feed it: two Boolean ObservableFields, an Integer ObservableField, a
 * SectionPreview and an ObservableField of SectionPreview, each set through its own abstract
 * setter. View fields are final and assigned once; the variables start null until their setters
 * are called.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.SectionPreview;

public abstract class SectionPreviewBinding extends ViewDataBinding {
  @NonNull
  public final View topDivider;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final AppCompatTextView cardLabel;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final AppCompatTextView infoLabelOne;

  @NonNull
  public final AppCompatTextView infoLabelTwo;

  @NonNull
  public final AppCompatTextView infoLabelThree;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final AppCompatTextView valueLabelOne;

  @NonNull
  public final AppCompatTextView valueLabelTwo;

  @NonNull
  public final AppCompatTextView valueLabelThree;

  @NonNull
  public final AppCompatTextView valueLabelFour;

  @NonNull
  public final View dividerFour;

  @NonNull
  public final View dividerFive;

  @NonNull
  public final AppCompatTextView footerLabelOne;

  @NonNull
  public final AppCompatTextView footerLabelTwo;

  @NonNull
  public final AppCompatTextView footerLabelThree;

  @NonNull
  public final AppCompatTextView footerLabelFour;

  /**
   * ObservableField<Boolean> wraps a boxed value, so the held value can be null as well as the
   * field reference itself.
   */
  @Bindable
  protected ObservableField<Boolean> mFlag;

  @Bindable
  protected ObservableField<Boolean> mSecondFlag;

  /**
   * The same SectionPreview type is also offered wrapped in mPreviewField; the two are set through
   * separate setters and share no state in this class.
   */
  @Bindable
  protected SectionPreview mPreview;

  /**
   * Holds a boxed Integer, so besides the field reference itself the value inside may be null.
   */
  @Bindable
  protected ObservableField<Integer> mCountField;

  @Bindable
  protected ObservableField<SectionPreview> mPreviewField;

  /**
   * There are 23 view parameters, 14 of them AppCompatTextView, 5 plain View dividers and 3
   * ConstraintLayouts; the compiler cannot catch a swap between views of one type, so callers must
   * follow this exact order.
   */
  protected SectionPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View topDivider, AppCompatTextView titleLabel, View middleDivider,
      AppCompatTextView subtitleLabel, View bottomDivider, ConstraintLayout card,
      AppCompatTextView cardLabel, ShapeableImageView cover, AppCompatTextView infoLabelOne,
      AppCompatTextView infoLabelTwo, AppCompatTextView infoLabelThree,
      ConstraintLayout layoutOne, ConstraintLayout layoutTwo, AppCompatTextView valueLabelOne,
      AppCompatTextView valueLabelTwo, AppCompatTextView valueLabelThree,
      AppCompatTextView valueLabelFour, View dividerFour, View dividerFive,
      AppCompatTextView footerLabelOne, AppCompatTextView footerLabelTwo,
      AppCompatTextView footerLabelThree, AppCompatTextView footerLabelFour) {
    // Must come first; it links the binding to its root and component before the 23 assignments
    // below.
    super(_bindingComponent, _root, _localFieldCount);
    this.topDivider = topDivider;
    this.titleLabel = titleLabel;
    this.middleDivider = middleDivider;
    this.subtitleLabel = subtitleLabel;
    this.bottomDivider = bottomDivider;
    this.card = card;
    this.cardLabel = cardLabel;
    this.cover = cover;
    this.infoLabelOne = infoLabelOne;
    this.infoLabelTwo = infoLabelTwo;
    this.infoLabelThree = infoLabelThree;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.valueLabelOne = valueLabelOne;
    this.valueLabelTwo = valueLabelTwo;
    this.valueLabelThree = valueLabelThree;
    this.valueLabelFour = valueLabelFour;
    this.dividerFour = dividerFour;
    this.dividerFive = dividerFive;
    this.footerLabelOne = footerLabelOne;
    this.footerLabelTwo = footerLabelTwo;
    this.footerLabelThree = footerLabelThree;
    this.footerLabelFour = footerLabelFour;
  }

  /**
   * setFlag and setSecondFlag take the same type, so mixing up the two calls compiles but swaps
   * the two variables.
   */
  public abstract void setFlag(@Nullable ObservableField<Boolean> flag);

  public abstract void setSecondFlag(@Nullable ObservableField<Boolean> secondFlag);

  public abstract void setPreview(@Nullable SectionPreview preview);

  public abstract void setCountField(@Nullable ObservableField<Integer> countField);

  public abstract void setPreviewField(@Nullable ObservableField<SectionPreview> previewField);
}
