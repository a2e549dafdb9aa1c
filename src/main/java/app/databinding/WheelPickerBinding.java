/*
 * Holds a two-column wheel picker: left and right WheelView columns with a label each, a confirm
 * text and the enclosing StateConstraintLayout. No bindable variables exist, so data for the
 * wheels is supplied outside this class through these fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateConstraintLayout;
import com.zenvaro.widget.WheelView;

public abstract class WheelPickerBinding extends ViewDataBinding {
  public final AppCompatTextView leftText;

  public final AppCompatTextView rightText;

  public final WheelView leftWheel;

  public final StateConstraintLayout pickerLayout;

  public final AppCompatTextView confirmText;

  public final WheelView rightWheel;

  /**
   * leftWheel and rightWheel share a type, so swapping them at the call site would still compile.
   */
  protected WheelPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView leftText, AppCompatTextView rightText, WheelView leftWheel,
      StateConstraintLayout pickerLayout, AppCompatTextView confirmText, WheelView rightWheel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftText = leftText;
    this.rightText = rightText;
    this.leftWheel = leftWheel;
    this.pickerLayout = pickerLayout;
    this.confirmText = confirmText;
    this.rightWheel = rightWheel;
  }
}
