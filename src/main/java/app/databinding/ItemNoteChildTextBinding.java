/*
 * Wraps a small layout of a title, an icon and a divider, and creates itself from
 * R.layout.item_note_child_text through a pair of static inflate methods. The three-argument form
 * supplies the default binding component, and the four-argument form performs the inflation.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;

public abstract class ItemNoteChildTextBinding extends ViewDataBinding {
  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textTitle;

  public final View viewDivider;

  protected ItemNoteChildTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView textTitle, AppCompatImageView imageIcon, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textTitle = textTitle;
    this.imageIcon = imageIcon;
    this.viewDivider = viewDivider;
  }

  /**
   * When root is a parent that adds children itself, such as a RecyclerView, attachToRoot must be
   * false, because adding the view twice throws IllegalStateException.
   */
  public static ItemNoteChildTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.item_note_child_text with the given binding component.
   */
  @Deprecated
  public static ItemNoteChildTextBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // The cast assumes this layout id resolves to a binding of this class; any other mapping fails
    // with ClassCastException.
    return (ItemNoteChildTextBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_note_child_text, root, attachToRoot, component);
  }
}
