/*
 * Binding for a subject-application list item that exposes no view fields, only three bindable
 * variables: the item, the whole list and the item's position. The static inflate overloads create
 * it from the item_apply_subject layout; the three-argument form forwards to the four-argument one
 * with the library's default binding component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.courseplan.apply.SubjectApplyInfoList;

public abstract class ApplySubjectItemBinding extends ViewDataBinding {
  protected SubjectApplyInfoList mSubjectInfo;

  protected ObservableArrayList<SubjectApplyInfoList> mSubjectList;

  /**
   * Boxed Integer, so it is null until a position is set.
   */
  protected Integer mPosition;

  protected ApplySubjectItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setSubjectInfo(SubjectApplyInfoList subjectInfo);

  public abstract void setSubjectList(ObservableArrayList<SubjectApplyInfoList> subjectList);

  public abstract void setPosition(Integer position);

  public static ApplySubjectItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ApplySubjectItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (ApplySubjectItemBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_apply_subject, root, attachToRoot, component);
  }
}
