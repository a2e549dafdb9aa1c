/*
 * Declares the row's typed API: the icon view is a final field, and the two variables live in
 * protected fields that the implementation's setters write and its executeBindings reads.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.coursefree.horizontal_course_info.select_subject.SelectSubjectType;

/**
 * Binding of layout/item_select_subject.xml: one subject's icon and name; the row shows itself
 * chosen when selectedType holds its item.
 */
public abstract class ItemSelectSubjectBinding extends ViewDataBinding {
  public final AppCompatImageView iconIv;

  protected SelectSubjectType mItem;

  /**
   * Holds an observable, so a change to the selected subject can reach the row without
   * setSelectedType being called again.
   */
  protected ObservableField<SelectSubjectType> mSelectedType;

  protected ItemSelectSubjectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView iconIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
  }

  public abstract void setItem(@Nullable SelectSubjectType item);

  public abstract void setSelectedType(@Nullable ObservableField<SelectSubjectType> selectedType);
}
