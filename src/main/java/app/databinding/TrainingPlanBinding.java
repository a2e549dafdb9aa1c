/*
 * Exposes the 29 views of a training plan item. These include an ExpandableLayout with an arrow
 * image and a toggle text, six icon images, a MotionLayout, a loading indicator and many text
 * views. It also keeps three variables, each set through an abstract setter: a list of
 * TrainingBean, a single TrainingBean and an ObservableBoolean expanded flag. The constructor
 * stores each of its parameters in the field of the same name.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;

import com.dalbevel.model.courseplan.TrainingBean;

public abstract class TrainingPlanBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatImageView arrowImage;

  public final com.zenvaro.widget.ExpandableLayout expandLayout;

  public final com.zenvaro.widget.StateTextView toggleText;

  /**
   * One of six same-typed icons, A to F. The constructor takes them in that order, right after
   * gradientText.
   */
  public final androidx.appcompat.widget.AppCompatImageView iconAImage;

  public final androidx.appcompat.widget.AppCompatImageView iconBImage;

  public final androidx.appcompat.widget.AppCompatImageView iconCImage;

  public final androidx.appcompat.widget.AppCompatImageView iconDImage;

  public final androidx.appcompat.widget.AppCompatImageView iconEImage;

  public final androidx.appcompat.widget.AppCompatImageView iconFImage;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  public final androidx.appcompat.widget.AppCompatTextView countText;

  public final com.zenvaro.widget.StateTextView priceText;

  public final androidx.appcompat.widget.AppCompatTextView scoreText;

  public final com.zenvaro.widget.StateTextView levelText;

  /**
   * The only StateImageView here; the other images are AppCompatImageView.
   */
  public final com.zenvaro.widget.StateImageView statusIcon;

  public final androidx.appcompat.widget.AppCompatTextView timeText;

  public final com.zenvaro.widget.StateTextView goalText;

  public final androidx.appcompat.widget.AppCompatTextView lengthText;

  public final com.zenvaro.widget.StateTextView stateText;

  public final androidx.appcompat.widget.AppCompatTextView durationText;

  public final com.zenvaro.widget.StateTextView tagText;

  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public final androidx.constraintlayout.motion.widget.MotionLayout motionLayout;

  public final com.dalbevel.widget.indicator.SLoadingIndicatorView loadingView;

  public final AppCompatTextView footerText;

  public final androidx.appcompat.widget.AppCompatTextView nameText;

  /**
   * A LinearGradientTextView rather than an AppCompatTextView, so passing it in another text slot
   * fails to compile.
   */
  public final com.dalbevel.widget.LinearGradientTextView gradientText;

  public final androidx.appcompat.widget.AppCompatTextView noteText;

  public final androidx.appcompat.widget.AppCompatTextView hintText;

@Nullable
  protected ObservableArrayList<TrainingBean> trainings;

@Nullable
  protected TrainingBean training;

@Nullable
  protected ObservableBoolean expanded;

  /**
   * Twenty-nine arguments are ordered differently from the fields; for example, rootLayout is
   * third and footerText last. Many share the AppCompatTextView, StateTextView or
   * AppCompatImageView type, so a swap compiles and stores the wrong view. Adding a view means
   * changing this list, the field list and every caller together.
   */
  protected TrainingPlanBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatImageView arrowImage,
      final com.zenvaro.widget.ExpandableLayout expandLayout,
      final androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      final androidx.constraintlayout.motion.widget.MotionLayout motionLayout,
      final com.dalbevel.widget.indicator.SLoadingIndicatorView loadingView,
      final com.zenvaro.widget.StateTextView toggleText,
      final androidx.appcompat.widget.AppCompatTextView titleText,
      final com.zenvaro.widget.StateTextView priceText,
      final com.zenvaro.widget.StateTextView levelText,
      final com.zenvaro.widget.StateImageView statusIcon,
      final androidx.appcompat.widget.AppCompatTextView timeText,
      final com.zenvaro.widget.StateTextView goalText,
      final androidx.appcompat.widget.AppCompatTextView lengthText,
      final com.zenvaro.widget.StateTextView stateText,
      final androidx.appcompat.widget.AppCompatTextView durationText,
      final com.zenvaro.widget.StateTextView tagText,
      final androidx.appcompat.widget.AppCompatTextView nameText,
      final com.dalbevel.widget.LinearGradientTextView gradientText,
      final androidx.appcompat.widget.AppCompatImageView iconAImage,
      final androidx.appcompat.widget.AppCompatImageView iconBImage,
      final androidx.appcompat.widget.AppCompatImageView iconCImage,
      final androidx.appcompat.widget.AppCompatImageView iconDImage,
      final androidx.appcompat.widget.AppCompatImageView iconEImage,
      final androidx.appcompat.widget.AppCompatImageView iconFImage,
      final androidx.appcompat.widget.AppCompatTextView countText,
      final androidx.appcompat.widget.AppCompatTextView scoreText,
      final androidx.appcompat.widget.AppCompatTextView noteText,
      final androidx.appcompat.widget.AppCompatTextView hintText, final AppCompatTextView footerText
      ) {
    // localFieldCount tells the base class how many observed fields to track.
    super(bindingComponent, root, localFieldCount);
    this.arrowImage = arrowImage;
    this.expandLayout = expandLayout;
    this.toggleText = toggleText;
    this.iconAImage = iconAImage;
    this.iconBImage = iconBImage;
    this.iconCImage = iconCImage;
    this.iconDImage = iconDImage;
    this.iconEImage = iconEImage;
    this.iconFImage = iconFImage;
    this.titleText = titleText;
    this.countText = countText;
    this.priceText = priceText;
    this.scoreText = scoreText;
    this.levelText = levelText;
    this.statusIcon = statusIcon;
    this.timeText = timeText;
    this.goalText = goalText;
    this.lengthText = lengthText;
    this.stateText = stateText;
    this.durationText = durationText;
    this.tagText = tagText;
    this.rootLayout = rootLayout;
    this.motionLayout = motionLayout;
    this.loadingView = loadingView;
    this.nameText = nameText;
    this.gradientText = gradientText;
    this.noteText = noteText;
    this.hintText = hintText;
    this.footerText = footerText;
  }

  public abstract void setTrainings(@Nullable ObservableArrayList<TrainingBean> trainings);

  public abstract void setTraining(@Nullable TrainingBean training);

  public abstract void setExpanded(@Nullable ObservableBoolean expanded);

}
