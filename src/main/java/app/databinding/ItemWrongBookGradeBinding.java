/*
 * Binds the item_wrong_book_grade layout without exposing any child view, only its root through
 * ViewDataBinding. It accepts a grade either as a plain String or as an ObservableField<String>.
 * Both setters are abstract, and no getter reads either field back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class ItemWrongBookGradeBinding extends ViewDataBinding {
  @Bindable
  protected ObservableField<String> mGradeField;

  @Bindable
  protected String mGrade;

  /**
   * No view references are passed, so the constructor only forwards the component, root and local
   * field count to ViewDataBinding.
   */
  protected ItemWrongBookGradeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setGradeField(@Nullable ObservableField<String> gradeField);

  public abstract void setGrade(@Nullable String grade);

  @NonNull
  public static ItemWrongBookGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemWrongBookGradeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_wrong_book_grade, root, attachToRoot, component);
  }
}
