/*
 * Holds final references to an avatar image, a name label, a divider and a nested RecyclerView,
 * and declares no bindable variables, so all content is set by callers through these fields. The
 * nested list's adapter and layout manager are not set here.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateImageView;

public abstract class AvatarItemBinding extends ViewDataBinding {
  public final StateImageView avatarImage;

  public final AppCompatTextView nameText;

  public final View divider;

  public final RecyclerView listView;

  protected AvatarItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StateImageView avatarImage, AppCompatTextView nameText, View divider,
      RecyclerView listView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.nameText = nameText;
    this.divider = divider;
    this.listView = listView;
  }
}
