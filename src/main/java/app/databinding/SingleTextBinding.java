/*
 * Wraps a layout with one text view and no variables; callers set the text on textView directly.
 */
package app.databinding;

import android.view.View;

public abstract class SingleTextBinding extends androidx.databinding.ViewDataBinding {

  public final androidx.appcompat.widget.AppCompatTextView textView;

  protected SingleTextBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final androidx.appcompat.widget.AppCompatTextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }

}
