/*
 * Gives field access to a text view and a ScrollView from one layout. Both are assigned once in
 * the constructor and cannot be reassigned afterwards.
 */
package app.databinding;

import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class ScrollTextBinding extends ViewDataBinding {
  public final AppCompatTextView textView;

  public final ScrollView scrollView;

  protected ScrollTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView, ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
    this.scrollView = scrollView;
  }
}
