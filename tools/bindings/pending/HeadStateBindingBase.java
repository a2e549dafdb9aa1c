package app.databinding;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import com.zenvaro.widget.CircleBarView;
import com.zenvaro.widget.StateHeadLayout;

/**
 * Views and variables of the layouts that HeadStateBinding binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as HeadStateBinding names them).
 */
public abstract class HeadStateBindingBase extends ViewDataBinding {
  public final CircleBarView circleBarView;

  public final StateHeadLayout headLayout;

  public final AppCompatTextView messageTv;

  public final AppCompatTextView refreshTv;

  protected Boolean selected;

  protected HeadStateBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      CircleBarView circleBarView,
      StateHeadLayout headLayout,
      AppCompatTextView messageTv,
      AppCompatTextView refreshTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.circleBarView = circleBarView;
    this.headLayout = headLayout;
    this.messageTv = messageTv;
    this.refreshTv = refreshTv;
  }

  public abstract void setSelected(Boolean selected);
}
