/*
 * Binds a segment row that shows a title text view and takes one bindable Lesson through the
 * abstract setLesson, with inflate factories for the item_segment_middle layout.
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
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.video.Lesson;

public abstract class ItemSegmentMiddleBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView title9;

  /**
   * No getter exposes this field. It stays null until an implementing setLesson assigns it, and
   * the setter's annotation allows a null lesson.
   */
  @Bindable
  protected Lesson mLesson;

  protected ItemSegmentMiddleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView title9) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title9 = title9;
  }

  public abstract void setLesson(@Nullable Lesson lesson);

  /**
   * Delegates with the default component, so callers without a custom component need only three
   * arguments.
   */
  @NonNull
  public static ItemSegmentMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSegmentMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_segment_middle, root, attachToRoot, component);
  }
}
