/*
 * Binds a list-item layout made of a ConstraintLayout and one title text, driven by a LabelLesson
 * variable. The subclass's setLesson keeps that variable in mLesson. Both static inflate methods
 * end in inflateInternal for R.layout.item_unauth_cross_course_child and return the binding for
 * the new view.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LabelLesson;

public abstract class UnauthCrossCourseChildBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final AppCompatTextView titleText;

  protected LabelLesson mLesson;

  protected UnauthCrossCourseChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout rootLayout, AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
  }

  public abstract void setLesson(LabelLesson lesson);

  /**
   * Inflates item_unauth_cross_course_child, passing the component from DataBindingUtil.getDefaultComponent().
   */
  public static UnauthCrossCourseChildBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root supplies layout params even when attachToRoot is false. Passing true adds the new view to
   * root at once, which must not happen for an item view handed to a RecyclerView.
   */
  @Deprecated
  public static UnauthCrossCourseChildBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return inflateInternal(inflater, R.layout.item_unauth_cross_course_child, root, attachToRoot, component);
  }
}
