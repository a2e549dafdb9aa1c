/*
 * Abstract data-binding base that holds the dialog layout's views as final fields. The subclass
 * constructor sets them once from its mapped views. The click listener lives here, but only the
 * subclass setter writes it; getClickListener returns whatever was stored last.
 */
package w7;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.dialog_listen_auth (ListenAuthDialog): the form (mobile, captcha, submit),
 * the result text with its enter button, and one click listener for all buttons.
 */
public abstract class DialogListenAuthBinding extends ViewDataBinding {
  public final TextView title;
  public final View line2;
  public final EditText et;
  public final EditText et1;
  public final View line3;
  public final EditText etCaptcha;
  public final TextView getCaptchaTv;
  public final TextView submitBtn;
  public final TextView gotoPath;
  public final TextView authResult;
  public final TextView enterBtn;
  public final ImageView closeIv;

  /**
   * Null until setClickListener runs.
   */
  protected View.OnClickListener mClickListener;

  /**
   * The view arguments are matched by position, so their order must follow this parameter list.
   * _localFieldCount is the number of observable fields the binding watches.
   */
  protected DialogListenAuthBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title, View line2, EditText et, EditText et1, View line3, EditText etCaptcha,
      TextView getCaptchaTv, TextView submitBtn, TextView gotoPath, TextView authResult,
      TextView enterBtn, ImageView closeIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
    this.line2 = line2;
    this.et = et;
    this.et1 = et1;
    this.line3 = line3;
    this.etCaptcha = etCaptcha;
    this.getCaptchaTv = getCaptchaTv;
    this.submitBtn = submitBtn;
    this.gotoPath = gotoPath;
    this.authResult = authResult;
    this.enterBtn = enterBtn;
    this.closeIv = closeIv;
  }

  /**
   * Abstract so that the implementation can also mark itself dirty and schedule a rebind.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public View.OnClickListener getClickListener() {
    return mClickListener;
  }
}
