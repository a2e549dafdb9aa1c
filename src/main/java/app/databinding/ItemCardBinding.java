/*
 * Holds the views of a card layout: plain top and bottom views, an icon, three labels and two
 * StateTextViews. All of them are passed into the constructor and stored as final fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateTextView;

public abstract class ItemCardBinding extends ViewDataBinding {
  protected View.OnClickListener clickListener;

  public final StateTextView stateText1;

  public final StateTextView stateText2;

  public final AppCompatImageView imageIcon;

  public final AppCompatTextView textLabel1;

  public final AppCompatTextView textLabel2;

  public final AppCompatTextView textLabel3;

  public final View viewBottom;

  public final View viewTop;

  /**
   * stateText1 and stateText2 share a type, as do textLabel1 to textLabel3 and viewTop with
   * viewBottom. The positional order here is therefore the only thing tying each argument to its
   * field.
   */
  protected ItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View viewTop, StateTextView stateText1, AppCompatImageView imageIcon,
      AppCompatTextView textLabel1, AppCompatTextView textLabel2, AppCompatTextView textLabel3,
      StateTextView stateText2, View viewBottom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewTop = viewTop;
    this.stateText1 = stateText1;
    this.imageIcon = imageIcon;
    this.textLabel1 = textLabel1;
    this.textLabel2 = textLabel2;
    this.textLabel3 = textLabel3;
    this.stateText2 = stateText2;
    this.viewBottom = viewBottom;
  }
}
