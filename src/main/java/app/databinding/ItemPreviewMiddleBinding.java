/*
 * Binds a preview row of a divider and a title text view, and accepts a LessonNode in two forms: a
 * plain value through setLessonNode and an ObservableField wrapper through setLessonNodeField.
 * Both setters are abstract and neither field has a getter, so how the two sources combine is up
 * to the implementing subclass. Static inflate methods create the binding from the
 * item_preview_middle layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LessonNode;

public abstract class ItemPreviewMiddleBinding extends ViewDataBinding {
  @NonNull
  public final View divider10;

  @NonNull
  public final AppCompatTextView title0;

  @Bindable
  protected LessonNode mLessonNode;

  /**
   * An ObservableField reports each set() to its callbacks, so the wrapped LessonNode can change
   * after the setter call without the setter running again.
   */
  @Bindable
  protected ObservableField<LessonNode> mLessonNodeField;

  protected ItemPreviewMiddleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider10, AppCompatTextView title0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider10 = divider10;
    this.title0 = title0;
  }

  public abstract void setLessonNode(@Nullable LessonNode lessonNode);

  public abstract void setLessonNodeField(@Nullable ObservableField<LessonNode> lessonNodeField);

  @NonNull
  public static ItemPreviewMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPreviewMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_middle, root, attachToRoot, component);
  }
}
