/*
 * Abstract base holding the head layout, title, subtitle and list views of a header-and-list
 * layout. It also holds a click listener that subclasses set through the abstract setter.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvaro.widget.StateHeadLayout;

public abstract class RecyclerHeadBinding extends ViewDataBinding {
  public final StateHeadLayout headLayout;

  public final AppCompatTextView titleText;

  public final AppCompatTextView subtitleText;

  public final RecyclerView recyclerList;

  protected View.OnClickListener clickListener;

  protected RecyclerHeadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatTextView titleText, StateHeadLayout stateHeader, AppCompatTextView subtitleText,
      RecyclerView recyclerList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    // The stateHeader parameter is stored as headLayout. The parameter order differs from the
    // field order, so subclasses must follow the parameter list.
    this.headLayout = stateHeader;
    this.subtitleText = subtitleText;
    this.recyclerList = recyclerList;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);
}
