/*
 * Exposes one title view and carries two variables: a list of CoursePlanApplyUiItem and a single
 * item. Both are set through abstract setters that a concrete subclass implements.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ObservableArrayList;

import com.dalbevel.model.courseplan.CoursePlanApplyUiItem;

public abstract class CoursePlanApplyBinding extends androidx.databinding.ViewDataBinding {

  public final AppCompatTextView titleText;

@Nullable
  protected ObservableArrayList<CoursePlanApplyUiItem> applyItems;

@Nullable
  protected CoursePlanApplyUiItem applyItem;

  protected CoursePlanApplyBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView titleText) {
    super(bindingComponent, root, localFieldCount);
    this.titleText = titleText;
  }

  public abstract void setApplyItems(@Nullable ObservableArrayList<CoursePlanApplyUiItem> applyItems
      );

  public abstract void setApplyItem(@Nullable CoursePlanApplyUiItem applyItem
      );

}
