/*
 * Gives typed access to a detail header layout: back and arrow images, a cover ShapeableImageView,
 * an icon, a StateHeadLayout, and title and subtitle texts. It also holds four mark-image and
 * value-text pairs, one label, five note texts, a divider and a spacer. All twenty-three views are
 * final and assigned once by the constructor. The click listener is the only settable state
 * declared here and arrives through the abstract setClickListener.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class HeaderDetailBinding extends ViewDataBinding {
  /**
   * Stays null until setClickListener is called, since this class never assigns it.
   */
  protected View.OnClickListener clickListener;

  public final AppCompatTextView textLabel1;

  public final AppCompatTextView textNote1;

  public final AppCompatTextView textNote2;

  public final AppCompatTextView textNote3;

  public final AppCompatTextView textNote4;

  public final AppCompatTextView textNote5;

  public final AppCompatImageView imageArrow;

  public final AppCompatTextView textValue1;

  public final AppCompatTextView textValue2;

  public final AppCompatTextView textValue3;

  public final AppCompatTextView textValue4;

  /**
   * A Material ShapeableImageView, so its corner shape can be changed through its shape appearance
   * model on this reference directly.
   */
  public final ShapeableImageView coverImage;

  public final AppCompatImageView imageBack;

  public final AppCompatImageView imageMark1;

  public final AppCompatImageView imageMark2;

  public final AppCompatImageView imageMark3;

  public final AppCompatImageView imageMark4;

  public final AppCompatImageView imageIcon;

  public final StateHeadLayout headLayout;

  public final AppCompatTextView textSubtitle;

  public final AppCompatTextView textTitle;

  public final View viewDivider;

  public final View viewSpacer;

  /**
   * Arguments follow a different order from the fields: each imageMarkN comes right before its
   * textValueN, and the five notes come last. Since most parameters are AppCompatTextView or
   * AppCompatImageView, a misplaced argument compiles and silently binds the wrong view.
   */
  protected HeaderDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageBack, AppCompatTextView textTitle,
      ShapeableImageView coverImage, AppCompatImageView imageIcon, StateHeadLayout headLayout,
      AppCompatTextView textSubtitle, View viewDivider, View viewSpacer,
      AppCompatImageView imageArrow, AppCompatTextView textLabel1, AppCompatImageView imageMark1,
      AppCompatTextView textValue1, AppCompatImageView imageMark2, AppCompatTextView textValue2,
      AppCompatImageView imageMark3, AppCompatTextView textValue3, AppCompatImageView imageMark4,
      AppCompatTextView textValue4, AppCompatTextView textNote1, AppCompatTextView textNote2,
      AppCompatTextView textNote3, AppCompatTextView textNote4, AppCompatTextView textNote5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.textTitle = textTitle;
    this.coverImage = coverImage;
    this.imageIcon = imageIcon;
    this.headLayout = headLayout;
    this.textSubtitle = textSubtitle;
    this.viewDivider = viewDivider;
    this.viewSpacer = viewSpacer;
    this.imageArrow = imageArrow;
    this.textLabel1 = textLabel1;
    this.imageMark1 = imageMark1;
    this.textValue1 = textValue1;
    this.imageMark2 = imageMark2;
    this.textValue2 = textValue2;
    this.imageMark3 = imageMark3;
    this.textValue3 = textValue3;
    this.imageMark4 = imageMark4;
    this.textValue4 = textValue4;
    this.textNote1 = textNote1;
    this.textNote2 = textNote2;
    this.textNote3 = textNote3;
    this.textNote4 = textNote4;
    this.textNote5 = textNote5;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
