/*
 * Abstract base holding the views of a course-evaluation form: two rating bars with their text
 * views, an edit text, a submit text, a target-course text, a state layout and a scroll view. It
 * also holds a protected viewModel, and subclasses must implement setViewModel.
 */
package app.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.coursefree.info.CourseEvaluationViewModel;
import com.willy.ratingbar.BaseRatingBar;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Views and variables of the layouts that CourseEvaluationBinding2 binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as CourseEvaluationBinding2 names them).
 */
public abstract class CourseEvaluationBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned once in the constructor, so the set of views cannot
   * change for the life of the binding.
   */
  public final BaseRatingBar evaluationCourseAttractiveRb;

  public final AppCompatTextView evaluationCourseAttractiveSatisfactionTv;

  public final AppCompatTextView evaluationCourseAttractiveTv;

  public final BaseRatingBar evaluationCourseEffectRb;

  public final AppCompatTextView evaluationCourseEffectSatisfactionTv;

  public final AppCompatTextView evaluationCourseEffectTv;

  public final AppCompatEditText evaluationCourseEt;

  public final AppCompatTextView textSubmit;

  public final AppCompatTextView evaluationTargetCourseTv;

  public final StateHeadLayout stateLayout;

  public final NestedScrollView scrollLayout;

  /**
   * Not final: this is the one field that can change after construction, and subclasses reach it
   * directly because it is protected.
   */
  protected CourseEvaluationViewModel viewModel;

  /**
   * Arguments are matched by position, so a subclass that passes two same-typed views in swapped
   * order gets no compile error, only wrong fields.
   */
  protected CourseEvaluationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseRatingBar evaluationCourseAttractiveRb,
      AppCompatTextView evaluationCourseAttractiveSatisfactionTv,
      AppCompatTextView evaluationCourseAttractiveTv,
      BaseRatingBar evaluationCourseEffectRb,
      AppCompatTextView evaluationCourseEffectSatisfactionTv,
      AppCompatTextView evaluationCourseEffectTv,
      AppCompatEditText evaluationCourseEt,
      AppCompatTextView textSubmit,
      AppCompatTextView evaluationTargetCourseTv,
      StateHeadLayout stateLayout,
      NestedScrollView scrollLayout) {
    // _localFieldCount sizes the base class's table of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.evaluationCourseAttractiveRb = evaluationCourseAttractiveRb;
    this.evaluationCourseAttractiveSatisfactionTv = evaluationCourseAttractiveSatisfactionTv;
    this.evaluationCourseAttractiveTv = evaluationCourseAttractiveTv;
    this.evaluationCourseEffectRb = evaluationCourseEffectRb;
    this.evaluationCourseEffectSatisfactionTv = evaluationCourseEffectSatisfactionTv;
    this.evaluationCourseEffectTv = evaluationCourseEffectTv;
    this.evaluationCourseEt = evaluationCourseEt;
    this.textSubmit = textSubmit;
    this.evaluationTargetCourseTv = evaluationTargetCourseTv;
    this.stateLayout = stateLayout;
    this.scrollLayout = scrollLayout;
  }

  /**
   * The one variable this base declares; its behaviour lives in the subclass.
   */
  public abstract void setViewModel(CourseEvaluationViewModel Model);
}
