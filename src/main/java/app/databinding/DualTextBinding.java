/*
 * Gives direct access to a LinearLayout container and its title, subtitle and footer text views.
 * There are no data variables, so callers set text on the views directly.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class DualTextBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView footerText;

  public final androidx.appcompat.widget.AppCompatTextView titleText;

  public final androidx.appcompat.widget.AppCompatTextView subtitleText;

  public final LinearLayout container;

  /**
   * footerText and titleText share a type, so swapping those two arguments still compiles but
   * stores the wrong views. container comes before subtitleText here, although the fields are
   * declared in the opposite order.
   */
  protected DualTextBinding(final Object bindingComponent, final View root, final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView footerText,
      final androidx.appcompat.widget.AppCompatTextView titleText, final LinearLayout container,
      final androidx.appcompat.widget.AppCompatTextView subtitleText
      ) {
    super(bindingComponent, root, localFieldCount);
    this.footerText = footerText;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container = container;
  }

}
