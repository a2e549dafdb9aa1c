/*
 * Binds a single title text view for the item_search_filter_header_small_pad layout. The two
 * static inflate methods create it, and the short form supplies the default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class ItemSearchFilterHeaderSmallPadBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView title0;

  /**
   * Only the root and title0 are kept; any other view in the layout is reached through getRoot().
   */
  protected ItemSearchFilterHeaderSmallPadBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView title0) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title0 = title0;
  }

  /**
   * attachToRoot decides whether the inflated view is added to root immediately.
   */
  @NonNull
  public static ItemSearchFilterHeaderSmallPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSearchFilterHeaderSmallPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_search_filter_header_small_pad, root, attachToRoot, component);
  }
}
