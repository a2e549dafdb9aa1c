/*
 * Declares the views and the click-listener variable of the custom learn layout for a generated
 * subclass to fill. The constructor stores the five views it is given. setClickListener is
 * abstract, so the subclass decides how the listener is stored and applied.
 */
package app.databinding;

import android.view.View;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zenvaro.widget.StateConstraintLayout;

/**
 * Binding of layout/activity_custom_learn.xml: the package title, the course list and the section
 * grid, each list in its own state layout; back_btn clicks go to the click listener.
 */
public abstract class ActivityCustomLearnBinding extends ViewDataBinding {
  public final AppCompatTextView titleTv;

  public final RecyclerView courseRecycler;

  public final StateConstraintLayout courseStateLayout;

  public final RecyclerView sectionRecycler;

  public final StateConstraintLayout sectionStateLayout;

  /**
   * Returned by getClickListener. It stays null until a subclass's setClickListener assigns it.
   */
  protected View.OnClickListener mClickListener;

  protected ActivityCustomLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleTv, RecyclerView courseRecycler,
      StateConstraintLayout courseStateLayout, RecyclerView sectionRecycler,
      StateConstraintLayout sectionStateLayout) {
    // _localFieldCount tells the base class how many observable slots to reserve.
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.courseRecycler = courseRecycler;
    this.courseStateLayout = courseStateLayout;
    this.sectionRecycler = sectionRecycler;
    this.sectionStateLayout = sectionStateLayout;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
