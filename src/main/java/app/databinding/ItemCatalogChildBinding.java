/*
 * Binds a catalog child row made of an icon, three text views, a root layout, a state image and a
 * state text, and adds static inflate factories. The three-argument inflate fills in
 * DataBindingUtil.getDefaultComponent() and delegates to the four-argument form. That form
 * inflates the item_catalog_child layout through ViewDataBinding.inflateInternal and returns the
 * binding for it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;

public abstract class ItemCatalogChildBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StateImageView stateImage;

  @NonNull
  public final StateTextView stateText;

  protected ItemCatalogChildBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView icon, AppCompatTextView titleText, AppCompatTextView subtitleText,
      AppCompatTextView countText, ConstraintLayout rootLayout, StateImageView stateImage,
      StateTextView stateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.rootLayout = rootLayout;
    this.stateImage = stateImage;
    this.stateText = stateText;
  }

  /**
   * With attachToRoot true and a non-null root, the inflated view is added to root at once.
   * RecyclerView adapters normally pass false and let the list attach the row.
   */
  @NonNull
  public static ItemCatalogChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated for callers, but the three-argument overload still takes this path. An explicit
   * component replaces the default one that binding adapters are looked up on.
   */
  @NonNull
  @Deprecated
  public static ItemCatalogChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_catalog_child, root, attachToRoot, component);
  }
}
