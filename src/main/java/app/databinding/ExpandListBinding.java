/*
 * Holds final references to the views of a list screen that combines plain and expandable
 * RecyclerViews, a SmartRefreshLayout, a ProgressBar, several text and image views and a
 * ViewStubProxy, plus one click-handler variable. The constructor receives each view already
 * located and stores it unchanged, so the fields never change after construction. The concrete
 * subclass implements setClickHandler and keeps the listener in mClickHandler, which
 * getClickHandler reads back.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.widget.DraggableImageView;
import com.dalbevel.widget.expandrecyclerview.ExpandableRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ExpandListBinding extends ViewDataBinding {
  public final DraggableImageView imageView;

  public final StateImageView closeButton;

  public final AppCompatImageView coverImage;

  public final AppCompatTextView titleText;

  public final View divider;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView timeText;

  public final StateTextView actionText;

  /**
   * A ViewStubProxy wraps a ViewStub, so the layout behind it does not exist until the stub is
   * inflated. Check isInflated() before using getRoot() or getBinding(), because getBinding() is
   * null before inflation.
   */
  public final ViewStubProxy includedLayout;

  public final StateConstraintLayout contentLayout;

  public final ConstraintLayout bottomLayout;

  public final RecyclerView chapterList;

  public final AppCompatTextView countText;

  public final StateConstraintLayout emptyLayout;

  public final ExpandableRecyclerView expandList;

  public final RecyclerView resultList;

  public final ProgressBar loadingBar;

  public final LinearLayout headerLayout;

  public final AppCompatTextView headerText;

  public final LinearLayout footerLayout;

  public final StateTextView retryText;

  public final ConstraintLayout errorLayout;

  public final RecyclerView detailList;

  public final SmartRefreshLayout refreshLayout;

  public final StateConstraintLayout networkLayout;

  public final ConstraintLayout toolbarLayout;

  public final AppCompatImageView footerImage;

  /**
   * This field is written only by the subclass's setClickHandler, so getClickHandler returns null
   * until that setter has run.
   */
  protected View.OnClickListener mClickHandler;

  /**
   * Several parameters share a type: three RecyclerViews (chapterList, resultList, detailList),
   * three StateConstraintLayouts, three ConstraintLayouts and five AppCompatTextViews. Swapping
   * two arguments of the same type therefore still compiles but stores the wrong view in a field,
   * so the argument order must match this signature exactly. _localFieldCount is passed unchanged
   * to ViewDataBinding, which sizes its table of observed fields from it.
   */
  protected ExpandListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DraggableImageView imageView, StateImageView closeButton, AppCompatImageView coverImage,
      AppCompatTextView titleText, View divider, AppCompatTextView subtitleText,
      AppCompatTextView timeText, StateTextView actionText, ViewStubProxy includedLayout,
      StateConstraintLayout contentLayout, ConstraintLayout bottomLayout, RecyclerView chapterList,
      AppCompatTextView countText, StateConstraintLayout emptyLayout,
      ExpandableRecyclerView expandList, RecyclerView resultList, ProgressBar loadingBar,
      LinearLayout headerLayout, AppCompatTextView headerText, LinearLayout footerLayout,
      StateTextView retryText, ConstraintLayout errorLayout, RecyclerView detailList,
      SmartRefreshLayout refreshLayout, StateConstraintLayout networkLayout,
      ConstraintLayout toolbarLayout, AppCompatImageView footerImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.closeButton = closeButton;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.divider = divider;
    this.subtitleText = subtitleText;
    this.timeText = timeText;
    this.actionText = actionText;
    this.includedLayout = includedLayout;
    this.contentLayout = contentLayout;
    this.bottomLayout = bottomLayout;
    this.chapterList = chapterList;
    this.countText = countText;
    this.emptyLayout = emptyLayout;
    this.expandList = expandList;
    this.resultList = resultList;
    this.loadingBar = loadingBar;
    this.headerLayout = headerLayout;
    this.headerText = headerText;
    this.footerLayout = footerLayout;
    this.retryText = retryText;
    this.errorLayout = errorLayout;
    this.detailList = detailList;
    this.refreshLayout = refreshLayout;
    this.networkLayout = networkLayout;
    this.toolbarLayout = toolbarLayout;
    this.footerImage = footerImage;
  }

  public abstract void setClickHandler(View.OnClickListener clickHandler);
  public View.OnClickListener getClickHandler() { return mClickHandler; }
}
