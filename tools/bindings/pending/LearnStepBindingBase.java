package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import ui.learnprogress.LearnProgressItem;
import ui.learnprogress.LearnProgressUiState;

/**
 * Views and variables of the layouts that LearnStepBinding binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as LearnStepBinding names them).
 */
public abstract class LearnStepBindingBase extends ViewDataBinding {
  public final android.view.View stepBackgroundView;

  public final android.view.View stepColorView;

  public final android.view.View lineView;

  public final androidx.appcompat.widget.AppCompatTextView stepNameTv;

  protected LearnProgressItem.StepItem itemListener;

  protected LearnProgressUiState section;

  protected LearnStepBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.view.View stepBackgroundView,
      android.view.View stepColorView,
      android.view.View lineView,
      androidx.appcompat.widget.AppCompatTextView stepNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.stepBackgroundView = stepBackgroundView;
    this.stepColorView = stepColorView;
    this.lineView = lineView;
    this.stepNameTv = stepNameTv;
  }

  public abstract void setItemListener(LearnProgressItem.StepItem StepItem);

  public abstract void setSection(LearnProgressUiState Section);
}
