package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Views and variables of the layouts that CourseIntroBinding binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as CourseIntroBinding names them).
 */
public abstract class CourseIntroBindingBase extends ViewDataBinding {
  public final AppCompatTextView courseIntroNoTv;

  public final AppCompatTextView courseNameTv;

  public final LinearLayout introLl;

  protected CourseIntroBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView courseIntroNoTv,
      AppCompatTextView courseNameTv,
      LinearLayout introLl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.courseIntroNoTv = courseIntroNoTv;
    this.courseNameTv = courseNameTv;
    this.introLl = introLl;
  }
}
