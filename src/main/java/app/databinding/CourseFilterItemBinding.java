/*
 * Binds item_course_filter without exposing any views. It carries three nullable variables: a
 * GroupItem, a FilterSelectInfo and a Boolean selected flag. Each variable has an abstract setter
 * for a concrete subclass and a getter that returns the stored field. The two inflate overloads
 * create instances from the layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenvaro.jd100.R;
import com.dalbevel.model.FilterSelectInfo;
import com.dalbevel.model.adapteritem.GroupItem;

public abstract class CourseFilterItemBinding extends androidx.databinding.ViewDataBinding {

@Nullable
  protected GroupItem groupItem;

@Nullable
  protected FilterSelectInfo filterSelectInfo;

@Nullable
  protected Boolean selected;

  protected CourseFilterItemBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    ) {
    super(bindingComponent, root, localFieldCount);
  }

  public static CourseFilterItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CourseFilterItemBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup root, final boolean attachToRoot,
      @Nullable final Object bindingComponent) {
    // root may be null. With attachToRoot false, the view is returned unattached.
    return (CourseFilterItemBinding)inflateInternal(inflater, R.layout.item_course_filter, root, attachToRoot, bindingComponent);
  }

  public abstract void setGroupItem(@Nullable GroupItem groupItem);
  /**
   * Returns the stored field only, so it reads null until a setter stores a value.
   */
  public GroupItem getGroupItem() { return groupItem; }

  public abstract void setFilterSelectInfo(@Nullable FilterSelectInfo filterSelectInfo);
  public FilterSelectInfo getFilterSelectInfo() { return filterSelectInfo; }

  public abstract void setSelected(@Nullable Boolean selected);
  public Boolean getSelected() { return selected; }

}
