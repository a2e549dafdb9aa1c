/*
 * Binds a small header holding one label text and inflates it from its layout resource through two
 * static methods. The short method passes the default binding component to the deprecated long
 * one.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class SearchFilterHeaderSmallBinding extends ViewDataBinding {
  public final AppCompatTextView label;

  protected SearchFilterHeaderSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.label = label;
  }

  public static SearchFilterHeaderSmallBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFilterHeaderSmallBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal returns the binding for the inflated layout. When attachToRoot is false,
    // root still shapes the layout parameters but the view is not added to it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_filter_header_small, root, attachToRoot, component);
  }
}
