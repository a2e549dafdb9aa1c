/*
 * Holds an image, a text view and a divider from one layout, and adds static factories that
 * inflate that layout directly into this binding type. The three-argument inflate forwards to the
 * four-argument one, passing the default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class SegmentParentBinding extends ViewDataBinding {
  public final AppCompatImageView imageView;

  public final AppCompatTextView textView;

  public final View divider;

  protected SegmentParentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                 AppCompatImageView imageView, AppCompatTextView textView,
                                 View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.textView = textView;
    this.divider = divider;
  }

  @NonNull
  public static SegmentParentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot) {
    // getDefaultComponent returns whatever component was registered globally through
    // DataBindingUtil, which may be null. Calling this overload keeps call sites off the
    // deprecated one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SegmentParentBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object component) {
    // inflateInternal is generic, so its result is cast to SegmentParentBinding here. attachToRoot
    // means the same as in LayoutInflater.inflate, and with a null root nothing is attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_segment_parent, root, attachToRoot, component);
  }
}
