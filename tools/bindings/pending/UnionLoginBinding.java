package app.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.dalbevel.ui.unionlogin.UnionLoginViewModel;

/**
 * Views and variables of the layouts that UnionLoginBinding2 binds; the fields follow the order of its
 * constructor, named after the layout ids (or, for views bound by expressions, as UnionLoginBinding2 names them).
 */
public abstract class UnionLoginBinding extends ViewDataBinding {
  public final com.google.android.material.textfield.TextInputEditText phoneEt;

  public final com.google.android.material.textfield.TextInputLayout phoneLayout;

  public final com.google.android.material.textfield.TextInputEditText passwordModeThirdEt;

  public final com.google.android.material.textfield.TextInputLayout passwordModeThirdLayout;

  public final com.google.android.material.textfield.TextInputEditText passwordModeFirstEt;

  public final com.google.android.material.textfield.TextInputLayout passwordModeFirstLayout;

  public final androidx.appcompat.widget.AppCompatTextView footerTv;

  public final androidx.appcompat.widget.AppCompatTextView andTv;

  public final com.zenvaro.widget.StateImageView topIv;

  public final com.zenvaro.widget.StateTextView topTv;

  public final com.google.android.material.textfield.TextInputEditText captchaEt;

  public final android.widget.FrameLayout captchaFrame;

  public final com.google.android.material.textfield.TextInputLayout captchaTextInputLayout;

  public final androidx.appcompat.widget.AppCompatImageView footerIv;

  public final com.zenvaro.widget.StateTextView primaryBtn;

  public final com.zenvaro.widget.StateTextView captchaActionTv;

  public final androidx.appcompat.widget.AppCompatTextView loginBtn;

  public final com.zenvaro.widget.StateTextView switchModeTv;

  public final com.dalbevel.widget.PhoneEditText mobileEt;

  public final com.google.android.material.textfield.TextInputLayout captchaModeSecondLayout;

  public final com.google.android.material.textfield.TextInputEditText passwordEt;

  public final com.google.android.material.textfield.TextInputLayout passwordLayout;

  public final com.google.android.material.textfield.TextInputEditText captchaModeThirdEt;

  public final com.google.android.material.textfield.TextInputLayout captchaModeThirdLayout;

  public final com.google.android.material.textfield.TextInputEditText captchaModeFirstEt;

  public final com.google.android.material.textfield.TextInputLayout captchaModeFirstLayout;

  public final com.zenvaro.widget.StateTextView secondFooterLinkTv;

  public final android.view.View tipView;

  public final androidx.appcompat.widget.AppCompatTextView titleIv;

  public final androidx.appcompat.widget.AppCompatTextView loginModeTv;

  public final androidx.constraintlayout.widget.ConstraintLayout unionLoginCt;

  public final com.zenvaro.widget.StateTextView footerLinkTv;

  public final com.google.android.material.imageview.ShapeableImageView userIv;

  public final androidx.appcompat.widget.AppCompatTextView userNameTv;

  protected View.OnClickListener clickListener;

  protected UnionLoginViewModel mViewModel;

  protected UnionLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText phoneEt,
      com.google.android.material.textfield.TextInputLayout phoneLayout,
      com.google.android.material.textfield.TextInputEditText passwordModeThirdEt,
      com.google.android.material.textfield.TextInputLayout passwordModeThirdLayout,
      com.google.android.material.textfield.TextInputEditText passwordModeFirstEt,
      com.google.android.material.textfield.TextInputLayout passwordModeFirstLayout,
      androidx.appcompat.widget.AppCompatTextView footerTv,
      androidx.appcompat.widget.AppCompatTextView andTv,
      com.zenvaro.widget.StateImageView topIv,
      com.zenvaro.widget.StateTextView topTv,
      com.google.android.material.textfield.TextInputEditText captchaEt,
      android.widget.FrameLayout captchaFrame,
      com.google.android.material.textfield.TextInputLayout captchaTextInputLayout,
      androidx.appcompat.widget.AppCompatImageView footerIv,
      com.zenvaro.widget.StateTextView primaryBtn,
      com.zenvaro.widget.StateTextView captchaActionTv,
      androidx.appcompat.widget.AppCompatTextView loginBtn,
      com.zenvaro.widget.StateTextView switchModeTv,
      com.dalbevel.widget.PhoneEditText mobileEt,
      com.google.android.material.textfield.TextInputLayout captchaModeSecondLayout,
      com.google.android.material.textfield.TextInputEditText passwordEt,
      com.google.android.material.textfield.TextInputLayout passwordLayout,
      com.google.android.material.textfield.TextInputEditText captchaModeThirdEt,
      com.google.android.material.textfield.TextInputLayout captchaModeThirdLayout,
      com.google.android.material.textfield.TextInputEditText captchaModeFirstEt,
      com.google.android.material.textfield.TextInputLayout captchaModeFirstLayout,
      com.zenvaro.widget.StateTextView secondFooterLinkTv,
      android.view.View tipView,
      androidx.appcompat.widget.AppCompatTextView titleIv,
      androidx.appcompat.widget.AppCompatTextView loginModeTv,
      androidx.constraintlayout.widget.ConstraintLayout unionLoginCt,
      com.zenvaro.widget.StateTextView footerLinkTv,
      com.google.android.material.imageview.ShapeableImageView userIv,
      androidx.appcompat.widget.AppCompatTextView userNameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneEt = phoneEt;
    this.phoneLayout = phoneLayout;
    this.passwordModeThirdEt = passwordModeThirdEt;
    this.passwordModeThirdLayout = passwordModeThirdLayout;
    this.passwordModeFirstEt = passwordModeFirstEt;
    this.passwordModeFirstLayout = passwordModeFirstLayout;
    this.footerTv = footerTv;
    this.andTv = andTv;
    this.topIv = topIv;
    this.topTv = topTv;
    this.captchaEt = captchaEt;
    this.captchaFrame = captchaFrame;
    this.captchaTextInputLayout = captchaTextInputLayout;
    this.footerIv = footerIv;
    this.primaryBtn = primaryBtn;
    this.captchaActionTv = captchaActionTv;
    this.loginBtn = loginBtn;
    this.switchModeTv = switchModeTv;
    this.mobileEt = mobileEt;
    this.captchaModeSecondLayout = captchaModeSecondLayout;
    this.passwordEt = passwordEt;
    this.passwordLayout = passwordLayout;
    this.captchaModeThirdEt = captchaModeThirdEt;
    this.captchaModeThirdLayout = captchaModeThirdLayout;
    this.captchaModeFirstEt = captchaModeFirstEt;
    this.captchaModeFirstLayout = captchaModeFirstLayout;
    this.secondFooterLinkTv = secondFooterLinkTv;
    this.tipView = tipView;
    this.titleIv = titleIv;
    this.loginModeTv = loginModeTv;
    this.unionLoginCt = unionLoginCt;
    this.footerLinkTv = footerLinkTv;
    this.userIv = userIv;
    this.userNameTv = userNameTv;
  }

  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setViewModel(UnionLoginViewModel viewModel);
}
