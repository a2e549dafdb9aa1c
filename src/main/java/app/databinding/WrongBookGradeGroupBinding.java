/*
 * Binds a single grade text view and provides static inflate methods that build this binding from
 * its own layout resource. The short overload supplies the default component and defers to the
 * longer, deprecated one, which does the inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class WrongBookGradeGroupBinding extends ViewDataBinding {
  public final AppCompatTextView gradeText;

  protected WrongBookGradeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                       AppCompatTextView gradeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gradeText = gradeText;
  }

  @NonNull
  public static WrongBookGradeGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot) {
    // The component comes from DataBindingUtil's global default, which is null unless one was set.
    // This lets callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WrongBookGradeGroupBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup root, boolean attachToRoot,
                                                   @Nullable Object component) {
    // Inflates the layout and returns its binding, cast to this class at the return. If the
    // resource's binding were a different class, that cast would throw ClassCastException. With a
    // null root and attachToRoot true, nothing is attached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_wrong_book_grade_group, root, attachToRoot, component);
  }
}
