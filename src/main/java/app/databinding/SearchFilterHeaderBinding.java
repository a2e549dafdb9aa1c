/*
 * Binding for the single title text of a search filter header, created through the static inflate
 * methods from the item_search_filter_header layout.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class SearchFilterHeaderBinding extends ViewDataBinding {
  public final AppCompatTextView titleText;

  protected SearchFilterHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
  }

  /**
   * Usual entry point: passing a non-null root with attachToRoot false gives the inflated view
   * layout parameters from root without adding it, as adapters need.
   */
  public static SearchFilterHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated form taking an explicit binding component.
   */
  @Deprecated
  public static SearchFilterHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (SearchFilterHeaderBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.item_search_filter_header, root, attachToRoot, component);
  }
}
