/*
 * Abstract base for a content layout binding. It holds final references to the layout's text,
 * image, state, list, refresh and scroll views, plus three bindable variables. Subclasses pass the
 * views into the constructor and implement the three setters. The setters store each value in the
 * protected field so that the matching getter returns it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.ExpandableLayout;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public abstract class ContentLayoutBinding extends ViewDataBinding {
  public final AppCompatTextView actionText;

  public final ExpandableLayout expandableContent;

  public final AppCompatTextView extraText;

  public final AppCompatTextView footerText;

  public final AppCompatImageView iconImage;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView priceText;

  public final StateTextView stateButton;

  public final AppCompatTextView tipText;

  public final AppCompatTextView titleText;

  public final RecyclerView listView;

  public final AppCompatTextView hintText;

  public final SmartRefreshLayout refreshLayout;

  public final NestedScrollView scrollContainer;

  public final AppCompatTextView bottomText;

  public final View dividerView;

  public final StateTextView stateTextThird;

  public final LinearLayout contentLayout;

  public final AppCompatImageView closeImage;

  public final StateTextView stateTextSecond;

  public final AppCompatTextView moreText;

  public final View spacerView;

  public final StateHeadLayout stateHeader;

  public final AppCompatTextView headerText;

  public final ConstraintLayout rootLayout;

  /**
   * These fields are null until a subclass setter stores a value. getSelected, getExpanded and
   * getClickListener return them exactly as stored.
   */
  protected Boolean selected;

  protected Boolean expanded;

  protected View.OnClickListener clickListener;

  public final AppCompatImageView arrowImage;

  /**
   * The parameters come in a different order from the field declarations, and many share a type. A
   * subclass that passes two same-typed views in swapped positions still compiles but wires the
   * wrong views. Match the arguments to this parameter list, not to the field order.
   */
  protected ContentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView actionText, StateTextView stateButton, AppCompatTextView extraText,
      AppCompatImageView iconImage, AppCompatTextView footerText, StateTextView stateTextSecond,
      AppCompatImageView closeImage, AppCompatTextView subtitleText, StateTextView stateTextThird,
      ConstraintLayout rootLayout, AppCompatImageView arrowImage, AppCompatTextView priceText,
      AppCompatTextView tipText, LinearLayout contentLayout, AppCompatTextView titleText,
      ExpandableLayout expandableContent, AppCompatTextView hintText, StateHeadLayout stateHeader,
      View dividerView, View spacerView, NestedScrollView scrollContainer,
      AppCompatTextView bottomText, AppCompatTextView moreText, RecyclerView listView,
      AppCompatTextView headerText, SmartRefreshLayout refreshLayout) {
    // The local field count is passed through unchanged and sets how many observable slots a
    // subclass may register.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionText = actionText;
    this.stateButton = stateButton;
    this.extraText = extraText;
    this.iconImage = iconImage;
    this.footerText = footerText;
    this.stateTextSecond = stateTextSecond;
    this.closeImage = closeImage;
    this.subtitleText = subtitleText;
    this.stateTextThird = stateTextThird;
    // This base class only stores each view reference. Any tagging, listeners or bound values are
    // left to the subclass.
    this.rootLayout = rootLayout;
    this.arrowImage = arrowImage;
    this.priceText = priceText;
    this.tipText = tipText;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.expandableContent = expandableContent;
    this.hintText = hintText;
    this.stateHeader = stateHeader;
    this.dividerView = dividerView;
    this.spacerView = spacerView;
    this.scrollContainer = scrollContainer;
    this.bottomText = bottomText;
    this.moreText = moreText;
    this.listView = listView;
    this.headerText = headerText;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setSelected(Boolean selected);
  public Boolean getSelected() { return selected; }

  public abstract void setExpanded(Boolean expanded);
  public Boolean getExpanded() { return expanded; }

  public abstract void setClickListener(View.OnClickListener clickListener);
  public View.OnClickListener getClickListener() { return clickListener; }
}
