/*
 * Base for the teacher-introduction layout's binding. It keeps the views a subclass hands up from
 * its view array, plus the click listener, which only a subclass's setClickListener stores and
 * applies.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/layout_horizontal_teacher_introduce.xml: the teachers' pager between its two
 * scroll arrows, in a state layout; back_btn and the arrows go to the click listener.
 */
public abstract class TeacherLayoutBinding extends ViewDataBinding {
  public final StateConstraintLayout stateLayout;

  public final ViewPager2 viewPager;

  public final AppCompatImageView leftScrollBtn;

  public final AppCompatImageView rightScrollBtn;

  /**
   * Written by the subclass's setter and read by getClickListener. It is null until a listener is
   * set.
   */
  protected View.OnClickListener mClickListener;

  protected TeacherLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateConstraintLayout stateLayout, ViewPager2 viewPager, AppCompatImageView leftScrollBtn,
      AppCompatImageView rightScrollBtn) {
    // _localFieldCount is how many observable fields the subclass watches;
    // TeacherLayoutBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.stateLayout = stateLayout;
    this.viewPager = viewPager;
    this.leftScrollBtn = leftScrollBtn;
    this.rightScrollBtn = rightScrollBtn;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
