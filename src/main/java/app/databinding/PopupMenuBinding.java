/*
 * Inflates layout_popup_menu and exposes its layouts, icon, title, subtitle and divider, with no
 * variables. Unlike the other inflate helpers it takes no parent, so the view always comes back
 * detached for the caller to place.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.zenvaro.jd100.R;

public abstract class PopupMenuBinding extends androidx.databinding.ViewDataBinding {

  public final LinearLayout rootLayout;

  public final View divider;

  public final LinearLayout footerLayout;

  public final ImageView iconImage;

  public final AppCompatTextView titleText;

  /**
   * A plain TextView, unlike titleText, which is an AppCompatTextView.
   */
  public final TextView subtitleText;

  public final LinearLayout itemLayout;

  public final LinearLayout bottomLayout;

  /**
   * rootLayout, footerLayout, itemLayout and bottomLayout are all LinearLayouts, so their
   * arguments must stay in exactly this order.
   */
  protected PopupMenuBinding(final Object bindingComponent, final View root,
      final int localFieldCount
    , final LinearLayout rootLayout, final ImageView iconImage, final LinearLayout footerLayout,
      final androidx.appcompat.widget.AppCompatTextView titleText,
      final TextView subtitleText, final LinearLayout itemLayout, final View divider,
      final LinearLayout bottomLayout) {
    super(bindingComponent, root, localFieldCount);
    this.rootLayout = rootLayout;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.itemLayout = itemLayout;
    this.bottomLayout = bottomLayout;
  }

  public static PopupMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final Object bindingComponent) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes. Whoever
    // adds the view must therefore supply its layout params.
    return (PopupMenuBinding)inflateInternal(inflater, R.layout.layout_popup_menu, null, false, bindingComponent);
  }

}
