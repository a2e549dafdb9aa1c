/*
 * Holds two texts, leftText and rightText, a LinearLayout container and a footer text, all set
 * once in the constructor. No bindable variables exist, so callers fill these views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class PairFooterBinding extends ViewDataBinding {
  public final AppCompatTextView leftText;

  public final AppCompatTextView rightText;

  public final LinearLayout container;

  public final AppCompatTextView footerText;

  protected PairFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView leftText, AppCompatTextView rightText, LinearLayout container,
      AppCompatTextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftText = leftText;
    this.rightText = rightText;
    this.container = container;
    this.footerText = footerText;
  }
}
