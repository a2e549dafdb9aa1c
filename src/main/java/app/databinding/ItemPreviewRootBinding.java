/*
 * Binds a layout with an icon and a title. It holds a LessonNode both as a plain value and wrapped
 * in an ObservableField, each set by its own abstract setter. Static inflate methods build it from
 * R.layout.item_preview_root, and the shorter one uses the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.LessonNode;

public abstract class ItemPreviewRootBinding extends ViewDataBinding {
  /**
   * An ObservableField reports value changes to its listeners, so replacing the LessonNode inside
   * it can notify an observer without calling setLessonNodeObservable again. lessonNode, by
   * contrast, is only a plain field.
   */
  protected ObservableField<LessonNode> lessonNodeObservable;

  protected LessonNode lessonNode;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textTitle;

  protected ItemPreviewRootBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageIcon, AppCompatTextView textTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageIcon = imageIcon;
    this.textTitle = textTitle;
  }

  public static ItemPreviewRootBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_preview_root with the given binding component.
   */
  @Deprecated
  public static ItemPreviewRootBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ItemPreviewRootBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_preview_root, root, attachToRoot, component);
  }

  public abstract void setLessonNodeObservable(
      ObservableField<LessonNode> lessonNodeObservable);

  public abstract void setLessonNode(LessonNode lessonNode);
}
