/*
 * Stores a FlexboxLayout, three text views and a LinearLayout footer as final fields. No bound
 * variables are declared, so callers fill these views directly through the fields.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.google.android.flexbox.FlexboxLayout;

public abstract class FlexTagsBinding2 extends ViewDataBinding {
  public final FlexboxLayout tagContainer;

  public final AppCompatTextView firstText;

  public final AppCompatTextView secondText;

  public final LinearLayout footer;

  public final AppCompatTextView thirdText;

  /**
   * Each field is assigned once here and is final, so it cannot be repointed later.
   */
  protected FlexTagsBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      FlexboxLayout tagContainer, AppCompatTextView firstText, AppCompatTextView secondText,
      LinearLayout footer, AppCompatTextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tagContainer = tagContainer;
    this.firstText = firstText;
    this.secondText = secondText;
    this.footer = footer;
    this.thirdText = thirdText;
  }
}
