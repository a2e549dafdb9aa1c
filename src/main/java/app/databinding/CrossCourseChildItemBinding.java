/*
 * Binds a course child card with icon, title, subtitle and badge views, carries a LabelLesson as
 * its bindable variable, and provides inflate methods for the item_cross_course_child layout.
 * Callers inflate first, then hand a lesson in through setLesson, which a subclass implements.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LabelLesson;

public abstract class CrossCourseChildItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView badgeIcon;

  /**
   * Set only through setLesson and null until that call, so anything reading it must allow for
   * null.
   */
  @Bindable
  protected LabelLesson mLesson;

  protected CrossCourseChildItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, ConstraintLayout card, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatImageView badgeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.card = card;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.badgeIcon = badgeIcon;
  }

  public abstract void setLesson(@Nullable LabelLesson lesson);

  @NonNull
  public static CrossCourseChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil; the four-argument overload does the actual
    // inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CrossCourseChildItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false the new view gets layout parameters from root but is not added to
    // it, so the caller must add it before it can appear.
    return ViewDataBinding.<CrossCourseChildItemBinding>inflateInternal(inflater, R.layout.item_cross_course_child, root, attachToRoot, component);
  }
}
