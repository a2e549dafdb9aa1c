/*
 * Binds a single LinearLayout container and creates it from its layout resource through two static
 * inflate methods.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class HorizontalLessonMoreBinding extends ViewDataBinding {
  public final LinearLayout container;

  protected HorizontalLessonMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }

  /**
   * Delegates with the default binding component, so callers without a custom component can use
   * this overload.
   */
  public static HorizontalLessonMoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalLessonMoreBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // With attachToRoot true, the new view is added to root. With false, root only supplies layout
    // parameters, which suits adapters that attach rows themselves.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_horizontan_lesson_more, root, attachToRoot, component);
  }
}
