/*
 * Holds the views of an exam history row, made of three text views for mistakes, speed and time
 * plus a title and the root ConstraintLayout, and one bindable PlanExamHistory supplied through
 * the abstract setExamHistory.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.dalbevel.model.courseplan.PlanExamHistory;

public abstract class ExamHistoryItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView historyMistakes;

  @NonNull
  public final AppCompatTextView historySpeed;

  @NonNull
  public final AppCompatTextView historyTime;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView title0;

  @Bindable
  protected PlanExamHistory mExamHistory;

  /**
   * Four of the five parameters are AppCompatTextView, and they follow the field order. The call
   * site must pass historyMistakes, historySpeed, historyTime, rootLayout and title0 in exactly
   * that sequence.
   */
  protected ExamHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView historyMistakes, AppCompatTextView historySpeed,
      AppCompatTextView historyTime, ConstraintLayout rootLayout, AppCompatTextView title0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.historyMistakes = historyMistakes;
    this.historySpeed = historySpeed;
    this.historyTime = historyTime;
    this.rootLayout = rootLayout;
    this.title0 = title0;
  }

  public abstract void setExamHistory(@Nullable PlanExamHistory examHistory);
}
