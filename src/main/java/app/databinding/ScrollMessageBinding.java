/*
 * Exposes a message text view and the ScrollView around it. There are no variables, so callers set
 * the text on messageText directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

public abstract class ScrollMessageBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView messageText;

  public final ScrollView scrollView;

  protected ScrollMessageBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView messageText,
      final ScrollView scrollView) {
    super(bindingComponent, root, localFieldCount);
    this.messageText = messageText;
    this.scrollView = scrollView;
  }

}
