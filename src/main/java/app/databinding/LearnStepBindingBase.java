package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the layout that LearnStepBinding binds (item_learn_progress_step); the fields follow the order
 * of its constructor. The variables (item, ui state) and their setters live in LearnStepBinding, because
 * their types come in with the lesson player.
 */
public abstract class LearnStepBindingBase extends ViewDataBinding {
  public final android.view.View stepBackgroundView;

  public final android.view.View stepColorView;

  public final android.view.View lineView;

  public final androidx.appcompat.widget.AppCompatTextView stepNameTv;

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
}
