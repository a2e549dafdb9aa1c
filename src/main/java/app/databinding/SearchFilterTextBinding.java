/*
 * Binds a search filter item's single text view to a SearchFilter and a selected flag, which
 * subclasses store through the abstract setters. Static inflate helpers build the
 * item_search_filter_text layout and return it typed as this binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.model.SearchFilter;

public abstract class SearchFilterTextBinding extends ViewDataBinding {
  public final AppCompatTextView textView;

  /**
   * A boxed Boolean, so null is possible besides true and false.
   */
  protected Boolean mSelected;

  protected SearchFilter mFilter;

  protected SearchFilterTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setSelected(Boolean selected);

  public abstract void setFilter(SearchFilter filter);

  public static SearchFilterTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component and delegates to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFilterTextBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // Attaches the inflated layout to root only when attachToRoot is true.
    return (SearchFilterTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_filter_text, root, attachToRoot, component);
  }
}
