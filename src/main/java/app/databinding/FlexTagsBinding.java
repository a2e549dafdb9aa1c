/*
 * Exposes a FlexboxLayout for tags, plus label, value and footer text views inside a LinearLayout
 * container. It has no bound variables, so callers fill the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class FlexTagsBinding extends androidx.databinding.ViewDataBinding {

  public final com.google.android.flexbox.FlexboxLayout tagLayout;

  public final AppCompatTextView footerText;

  public final androidx.appcompat.widget.AppCompatTextView label;

  public final androidx.appcompat.widget.AppCompatTextView value;

  public final LinearLayout container;

  /**
   * label and value share a type, so swapping them compiles silently. footerText comes last here
   * even though it is the second field.
   */
  protected FlexTagsBinding(final Object bindingComponent, final View root, final int localFieldCount
    , final com.google.android.flexbox.FlexboxLayout tagLayout, final androidx.appcompat.widget.AppCompatTextView label,
      final androidx.appcompat.widget.AppCompatTextView value, final LinearLayout container,
      final AppCompatTextView footerText) {
    super(bindingComponent, root, localFieldCount);
    this.tagLayout = tagLayout;
    this.footerText = footerText;
    this.label = label;
    this.value = value;
    this.container = container;
  }

}
