/*
 * Abstract binding for one layout that holds twenty-eight view references: header title and
 * subtitle texts, an avatar with name, phone and status texts, date, time, description and tag
 * texts, an expandable body, a guideline, a state layout, three plain views, left and right texts,
 * a RecyclerView with empty and footer texts, and a SwipeRefreshLayout. It also declares two
 * bindable fields, a click listener and a nullable Boolean, which only the subclass setters can
 * assign. The protected constructor stores every view once in a final field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class ExpandableHeadBinding extends ViewDataBinding {
  public final androidx.appcompat.widget.AppCompatTextView tvHeaderTitle;

  public final androidx.appcompat.widget.AppCompatTextView tvHeaderSubtitle;

  public final androidx.appcompat.widget.AppCompatTextView tvCount;

  public final androidx.appcompat.widget.AppCompatImageView ivAvatar;

  public final androidx.appcompat.widget.AppCompatTextView tvName;

  public final androidx.appcompat.widget.AppCompatTextView tvPhone;

  public final androidx.appcompat.widget.AppCompatImageView ivArrow;

  public final androidx.appcompat.widget.AppCompatTextView tvStatus;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutInfo;

  public final androidx.appcompat.widget.AppCompatImageView ivSign;

  public final androidx.appcompat.widget.AppCompatTextView tvDate;

  public final androidx.appcompat.widget.AppCompatTextView tvTime;

  public final androidx.appcompat.widget.AppCompatTextView tvDesc;

  public final androidx.appcompat.widget.AppCompatTextView tvTag;

  public final com.zenvaro.widget.ExpandableLayout expandableBody;

  public final androidx.appcompat.widget.AppCompatTextView tvMore;

  /**
   * A ConstraintLayout Guideline is an invisible positioning helper, so it has no content to set.
   */
  public final androidx.constraintlayout.widget.Guideline guideline;

  /**
   * Filled from the constructor parameter headLayout.
   */
  public final com.zenvaro.widget.StateHeadLayout stateLayout;

  /**
   * Typed as plain View, so only View methods apply to these three views without a cast.
   */
  public final android.view.View viewTop;

  public final android.view.View viewMid;

  public final android.view.View viewBottom;

  public final android.widget.RelativeLayout layoutRelative;

  public final androidx.appcompat.widget.AppCompatTextView tvLeft;

  public final androidx.appcompat.widget.AppCompatTextView tvRight;

  /**
   * Shows no rows until an adapter and layout manager are set on it; this class attaches neither.
   */
  public final androidx.recyclerview.widget.RecyclerView recyclerItems;

  public final androidx.appcompat.widget.AppCompatTextView tvEmpty;

  public final androidx.appcompat.widget.AppCompatTextView tvFooter;

  /**
   * SwipeRefreshLayout reports pull gestures through a listener that must be registered on it;
   * this class registers none.
   */
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout;

  /**
   * Null until a subclass's setClickListener assigns it.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * A boxed Boolean, so it can be null as well as true or false; any code reading it must handle
   * null before unboxing.
   */
  @Bindable
  protected Boolean mShowDetail;

  /**
   * Twenty-eight views arrive by position; the many AppCompatTextView parameters can be reordered
   * without a compile error, so a subclass must keep this exact order.
   */
  protected ExpandableHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.appcompat.widget.AppCompatTextView tvHeaderTitle,
      androidx.appcompat.widget.AppCompatTextView tvHeaderSubtitle,
      androidx.appcompat.widget.AppCompatTextView tvCount,
      androidx.appcompat.widget.AppCompatImageView ivAvatar,
      androidx.appcompat.widget.AppCompatTextView tvName,
      androidx.appcompat.widget.AppCompatTextView tvPhone,
      androidx.appcompat.widget.AppCompatImageView ivArrow,
      androidx.appcompat.widget.AppCompatTextView tvStatus,
      androidx.constraintlayout.widget.ConstraintLayout layoutInfo,
      androidx.appcompat.widget.AppCompatImageView ivSign,
      androidx.appcompat.widget.AppCompatTextView tvDate,
      androidx.appcompat.widget.AppCompatTextView tvTime,
      androidx.appcompat.widget.AppCompatTextView tvDesc,
      androidx.appcompat.widget.AppCompatTextView tvTag,
      com.zenvaro.widget.ExpandableLayout expandableBody,
      androidx.appcompat.widget.AppCompatTextView tvMore,
      androidx.constraintlayout.widget.Guideline guideline,
      com.zenvaro.widget.StateHeadLayout headLayout, android.view.View viewTop,
      android.view.View viewMid, android.view.View viewBottom,
      android.widget.RelativeLayout layoutRelative,
      androidx.appcompat.widget.AppCompatTextView tvLeft,
      androidx.appcompat.widget.AppCompatTextView tvRight,
      androidx.recyclerview.widget.RecyclerView recyclerItems,
      androidx.appcompat.widget.AppCompatTextView tvEmpty,
      androidx.appcompat.widget.AppCompatTextView tvFooter,
      androidx.swiperefreshlayout.widget.SwipeRefreshLayout refreshLayout) {
    // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvHeaderTitle = tvHeaderTitle;
    this.tvHeaderSubtitle = tvHeaderSubtitle;
    this.tvCount = tvCount;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.ivArrow = ivArrow;
    this.tvStatus = tvStatus;
    this.layoutInfo = layoutInfo;
    this.ivSign = ivSign;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvDesc = tvDesc;
    this.tvTag = tvTag;
    this.expandableBody = expandableBody;
    this.tvMore = tvMore;
    this.guideline = guideline;
    this.stateLayout = headLayout;
    this.viewTop = viewTop;
    this.viewMid = viewMid;
    this.viewBottom = viewBottom;
    this.layoutRelative = layoutRelative;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.recyclerItems = recyclerItems;
    this.tvEmpty = tvEmpty;
    this.tvFooter = tvFooter;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Takes a nullable Boolean; how it is stored and applied is left to the subclass.
   */
  public abstract void setHasData(@Nullable Boolean hasData);
}
