package bindings;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout/dialog_receive_jdl.xml: the text of what is received; clicks of close_iv and
 * confirm_btn go to the click variable.
 */
public abstract class DialogReceiveJdlBinding extends ViewDataBinding {
  public final TextView contentTv;

  protected View.OnClickListener mClick;

  protected DialogReceiveJdlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView contentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
  }

  public abstract void setClick(@Nullable View.OnClickListener click);

  @Nullable
  public View.OnClickListener getClick() {
    return mClick;
  }
}
