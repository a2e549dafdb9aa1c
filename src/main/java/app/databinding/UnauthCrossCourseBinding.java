/*
 * Binding for a course label row with name and count texts and an icon, plus one bindable
 * LabelCourse. It is built with the static inflate methods from the
 * item_unauth_cross_course_parent layout; the three-argument overload passes the library's default
 * component to the four-argument one, which casts the result of inflateInternal to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LabelCourse;

public abstract class UnauthCrossCourseBinding extends ViewDataBinding {
  public final AppCompatTextView nameText;

  public final AppCompatTextView countText;

  public final AppCompatImageView iconImage;

  /**
   * Null until setLabelCourse runs on the subclass, as this class never assigns it.
   */
  protected LabelCourse mLabelCourse;

  protected UnauthCrossCourseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView nameText, AppCompatTextView countText, AppCompatImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nameText = nameText;
    this.countText = countText;
    this.iconImage = iconImage;
  }

  public abstract void setLabelCourse(LabelCourse labelCourse);

  public static UnauthCrossCourseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UnauthCrossCourseBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (UnauthCrossCourseBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_unauth_cross_course_parent, root, attachToRoot, component);
  }
}
