/*
 * Holds the views of one row layout (three plain views, an icon, four texts and a StateTextView)
 * together with one binding variable, an ExamPointLesson, which a subclass applies through
 * setExamPointLesson.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;
import com.dalbevel.model.ExamPointLesson;

public abstract class ItemExamPointBinding extends ViewDataBinding {
  /**
   * Nothing in this class assigns it, so it is null until setExamPointLesson is called, and any
   * subclass reading it must handle the unset case.
   */
  protected ExamPointLesson examPointLesson;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textA;

  public final AppCompatTextView textB;

  public final AppCompatTextView textC;

  public final AppCompatTextView textD;

  public final View viewA;

  public final View viewB;

  public final View viewC;

  public final StateTextView stateText;

  protected ItemExamPointBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewA, View viewB, AppCompatTextView textA, AppCompatTextView textB,
      StateTextView stateText, AppCompatImageView imageIcon, AppCompatTextView textC,
      AppCompatTextView textD, View viewC) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewA = viewA;
    this.viewB = viewB;
    this.textA = textA;
    this.textB = textB;
    this.stateText = stateText;
    this.imageIcon = imageIcon;
    this.textC = textC;
    this.textD = textD;
    this.viewC = viewC;
  }

  public abstract void setExamPointLesson(ExamPointLesson examPointLesson);
}
