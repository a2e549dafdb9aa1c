/*
 * Binds item_horizontal_lesson_item: two text views inside a ConstraintLayout. It takes a lesson
 * either wrapped in an ObservableField<LessonNode> or as a plain LessonNode, each through an
 * abstract setter. The inflate overloads load the layout with the default or a given component and
 * cast the result to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LessonNode;

public abstract class HorizontalLessonItemBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  public final androidx.appcompat.widget.AppCompatTextView subtitleText;

  public final androidx.constraintlayout.widget.ConstraintLayout container;

@Nullable
  protected ObservableField<LessonNode> lessonNodeField;

@Nullable
  protected LessonNode lessonNode;

  protected HorizontalLessonItemBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView titleText,
      final androidx.appcompat.widget.AppCompatTextView subtitleText,
      final androidx.constraintlayout.widget.ConstraintLayout container) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
  }

  public static HorizontalLessonItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    // Uses the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLessonItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // The cast throws ClassCastException if the layout is bound by another class.
    return (HorizontalLessonItemBinding)inflateInternal(inflater, R.layout.item_horizontal_lesson_item, root, attachToRoot, bindingComponent);
  }

  public abstract void setLessonNodeField(@Nullable ObservableField<LessonNode> lessonNodeField);

  public abstract void setLessonNode(@Nullable LessonNode lessonNode);

}
