/*
 * Gives typed access to a layout made of twenty text views, six ShSwitchView toggles, three
 * images, a divider and a StateHeadLayout. Every view is a final field that the constructor
 * assigns once, taking the views positionally in the same order it stores them. A single Boolean
 * variable, enabledFlag, is the only state declared here, and it is set through the abstract
 * setEnabledFlag.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.ShSwitchView;
import com.zenvaro.widget.StateHeadLayout;

public abstract class SettingsBinding extends ViewDataBinding {
  /**
   * A boxed Boolean, so it can be null as well as true or false. A subclass reading it must check
   * for null first, because automatic unboxing of null throws NullPointerException.
   */
  protected Boolean enabledFlag;

  public final AppCompatTextView textItem1;

  public final AppCompatTextView textItem2;

  public final AppCompatTextView textItem3;

  public final ShSwitchView switchItem1;

  public final AppCompatTextView textItem4;

  public final ShSwitchView switchItem2;

  public final AppCompatTextView textItem5;

  public final AppCompatImageView imageItem1;

  public final AppCompatTextView textItem6;

  public final AppCompatTextView textItem7;

  public final AppCompatTextView textItem8;

  public final AppCompatImageView imageItem2;

  public final AppCompatTextView textItem9;

  public final ShSwitchView switchItem3;

  public final AppCompatTextView textItem10;

  public final AppCompatTextView textItem11;

  public final View dividerView;

  public final AppCompatImageView imageItem3;

  public final AppCompatTextView textItem12;

  public final AppCompatTextView textItem13;

  public final StateHeadLayout headLayout;

  public final AppCompatTextView textItem14;

  public final ShSwitchView switchItem4;

  public final AppCompatTextView textItem15;

  public final ShSwitchView switchItem5;

  public final AppCompatTextView textItem16;

  public final AppCompatTextView textItem17;

  public final AppCompatTextView textItem18;

  public final ShSwitchView switchItem6;

  public final AppCompatTextView textItem19;

  public final AppCompatTextView textItem20;

  /**
   * With twenty AppCompatTextView and six ShSwitchView parameters in one list, an argument slipped
   * by one position still compiles and shifts every later view onto the wrong field. Parameter
   * order, assignment order and field declaration order all match, which keeps such a slip easy to
   * spot.
   */
  protected SettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textItem1, AppCompatTextView textItem2,
      AppCompatTextView textItem3, ShSwitchView switchItem1, AppCompatTextView textItem4,
      ShSwitchView switchItem2, AppCompatTextView textItem5, AppCompatImageView imageItem1,
      AppCompatTextView textItem6, AppCompatTextView textItem7, AppCompatTextView textItem8,
      AppCompatImageView imageItem2, AppCompatTextView textItem9, ShSwitchView switchItem3,
      AppCompatTextView textItem10, AppCompatTextView textItem11, View dividerView,
      AppCompatImageView imageItem3, AppCompatTextView textItem12, AppCompatTextView textItem13,
      StateHeadLayout headLayout, AppCompatTextView textItem14, ShSwitchView switchItem4,
      AppCompatTextView textItem15, ShSwitchView switchItem5, AppCompatTextView textItem16,
      AppCompatTextView textItem17, AppCompatTextView textItem18, ShSwitchView switchItem6,
      AppCompatTextView textItem19, AppCompatTextView textItem20) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textItem1 = textItem1;
    this.textItem2 = textItem2;
    this.textItem3 = textItem3;
    this.switchItem1 = switchItem1;
    this.textItem4 = textItem4;
    this.switchItem2 = switchItem2;
    this.textItem5 = textItem5;
    this.imageItem1 = imageItem1;
    this.textItem6 = textItem6;
    this.textItem7 = textItem7;
    this.textItem8 = textItem8;
    this.imageItem2 = imageItem2;
    this.textItem9 = textItem9;
    this.switchItem3 = switchItem3;
    this.textItem10 = textItem10;
    this.textItem11 = textItem11;
    this.dividerView = dividerView;
    this.imageItem3 = imageItem3;
    this.textItem12 = textItem12;
    this.textItem13 = textItem13;
    this.headLayout = headLayout;
    this.textItem14 = textItem14;
    this.switchItem4 = switchItem4;
    this.textItem15 = textItem15;
    this.switchItem5 = switchItem5;
    this.textItem16 = textItem16;
    this.textItem17 = textItem17;
    this.textItem18 = textItem18;
    this.switchItem6 = switchItem6;
    this.textItem19 = textItem19;
    this.textItem20 = textItem20;
  }

  /**
   * The signature takes the boxed Boolean, so passing null is allowed, and how null is handled is
   * left to the implementing subclass.
   */
  public abstract void setEnabledFlag(Boolean enabledFlag);
}
