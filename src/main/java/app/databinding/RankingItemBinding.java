/*
 * Binds one layout to a single CoursePlanRanking variable, which a subclass applies through
 * setRanking. The layout holds an avatar ShapeableImageView, a badge image, four texts, a
 * Guideline and a ConstraintLayout root. The views are final and assigned once, and the ranking is
 * the only state declared here that changes after construction.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.dalbevel.model.courseplan.CoursePlanRanking;

public abstract class RankingItemBinding extends ViewDataBinding {
  protected CoursePlanRanking ranking;

  public final ShapeableImageView imageAvatar;

  public final AppCompatTextView textA;

  public final AppCompatTextView textB;

  public final AppCompatTextView textC;

  public final AppCompatTextView textD;

  public final AppCompatImageView imageBadge;

  public final Guideline guideline;

  public final ConstraintLayout layoutRoot;

  /**
   * The four AppCompatTextView parameters (textA to textD) arrive split around imageBadge, so keep
   * their positions aligned with the fields when adding or removing a view.
   */
  protected RankingItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShapeableImageView imageAvatar, Guideline guideline, AppCompatTextView textA,
      AppCompatTextView textB, AppCompatTextView textC, AppCompatImageView imageBadge,
      AppCompatTextView textD, ConstraintLayout layoutRoot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageAvatar = imageAvatar;
    this.guideline = guideline;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.imageBadge = imageBadge;
    this.textD = textD;
    this.layoutRoot = layoutRoot;
  }

  public abstract void setRanking(CoursePlanRanking ranking);
}
