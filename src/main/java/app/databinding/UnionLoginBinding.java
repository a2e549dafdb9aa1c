/*
 * Abstract binding for one form layout that keeps thirty-four view references: Material text
 * inputs and their input layouts, a phone input, tab, hint, agreement and action texts, clear and
 * eye icons, a captcha FrameLayout, a divider, a form container, an avatar image and a countdown
 * text. It also declares two bindable fields, a click listener and a UnionLoginViewModel. The
 * protected constructor stores each view once in a final field, while only the subclass
 * implementations of setClickListener and setViewModel can fill the two bindables; nothing in this
 * class reads any of them.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class UnionLoginBinding extends ViewDataBinding {
  /**
   * TextInputEditText is the Material edit text built to sit inside a TextInputLayout, which draws
   * its hint and error; here each is only a stored reference.
   */
  public final com.google.android.material.textfield.TextInputEditText etAccount;

  public final com.google.android.material.textfield.TextInputLayout tilAccount;

  public final com.google.android.material.textfield.TextInputEditText etPassword;

  public final com.google.android.material.textfield.TextInputLayout tilPassword;

  public final com.google.android.material.textfield.TextInputEditText etCode;

  public final com.google.android.material.textfield.TextInputLayout tilCode;

  public final androidx.appcompat.widget.AppCompatTextView tvLoginTab;

  public final androidx.appcompat.widget.AppCompatTextView tvRegisterTab;

  public final com.zenvaro.widget.StateImageView ivClear;

  public final com.zenvaro.widget.StateTextView tvSendCode;

  public final com.google.android.material.textfield.TextInputEditText etNewPassword;

  public final android.widget.FrameLayout flCaptcha;

  public final com.google.android.material.textfield.TextInputLayout tilNewPassword;

  public final androidx.appcompat.widget.AppCompatImageView ivEye;

  public final com.zenvaro.widget.StateTextView tvAgreement;

  public final com.zenvaro.widget.StateTextView tvForget;

  public final androidx.appcompat.widget.AppCompatTextView tvHint;

  public final com.zenvaro.widget.StateTextView tvResend;

  /**
   * etPhoneNumber is the only text input not typed as TextInputEditText.
   */
  public final com.dalbevel.widget.PhoneEditText etPhoneNumber;

  public final com.google.android.material.textfield.TextInputLayout tilPhone;

  public final com.google.android.material.textfield.TextInputEditText etVerifyCode;

  public final com.google.android.material.textfield.TextInputLayout tilVerifyCode;

  public final com.google.android.material.textfield.TextInputEditText etInviteCode;

  public final com.google.android.material.textfield.TextInputLayout tilInviteCode;

  public final com.google.android.material.textfield.TextInputEditText etNickname;

  public final com.google.android.material.textfield.TextInputLayout tilNickname;

  public final com.zenvaro.widget.StateTextView tvSubmit;

  /**
   * A plain View, so only View methods apply without a cast.
   */
  public final android.view.View viewDivider;

  public final androidx.appcompat.widget.AppCompatTextView tvPrivacy;

  public final androidx.appcompat.widget.AppCompatTextView tvUserAgreement;

  public final androidx.constraintlayout.widget.ConstraintLayout layoutForm;

  public final com.zenvaro.widget.StateTextView tvConfirm;

  /**
   * ShapeableImageView lets the avatar be clipped by a Material shape appearance.
   */
  public final com.google.android.material.imageview.ShapeableImageView ivAvatar;

  public final androidx.appcompat.widget.AppCompatTextView tvCountdown;

  /**
   * Null until the subclass's setClickListener stores a value.
   */
  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Bindable so layout expressions can read the model; null until a setViewModel implementation
   * stores it.
   */
  @Bindable
  protected com.dalbevel.ui.unionlogin.UnionLoginViewModel mViewModel;

  /**
   * Thirty-four views arrive by position; the seven TextInputEditText, eight TextInputLayout, six
   * StateTextView and six AppCompatTextView parameters compile in any order among themselves, so a
   * subclass must pass them in exactly this order.
   */
  protected UnionLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.google.android.material.textfield.TextInputEditText etAccount,
      com.google.android.material.textfield.TextInputLayout tilAccount,
      com.google.android.material.textfield.TextInputEditText etPassword,
      com.google.android.material.textfield.TextInputLayout tilPassword,
      com.google.android.material.textfield.TextInputEditText etCode,
      com.google.android.material.textfield.TextInputLayout tilCode,
      androidx.appcompat.widget.AppCompatTextView tvLoginTab,
      androidx.appcompat.widget.AppCompatTextView tvRegisterTab,
      com.zenvaro.widget.StateImageView ivClear, com.zenvaro.widget.StateTextView tvSendCode,
      com.google.android.material.textfield.TextInputEditText etNewPassword,
      android.widget.FrameLayout flCaptcha,
      com.google.android.material.textfield.TextInputLayout tilNewPassword,
      androidx.appcompat.widget.AppCompatImageView ivEye,
      com.zenvaro.widget.StateTextView tvAgreement,
      com.zenvaro.widget.StateTextView tvForget,
      androidx.appcompat.widget.AppCompatTextView tvHint,
      com.zenvaro.widget.StateTextView tvResend,
      com.dalbevel.widget.PhoneEditText etPhoneNumber,
      com.google.android.material.textfield.TextInputLayout tilPhone,
      com.google.android.material.textfield.TextInputEditText etVerifyCode,
      com.google.android.material.textfield.TextInputLayout tilVerifyCode,
      com.google.android.material.textfield.TextInputEditText etInviteCode,
      com.google.android.material.textfield.TextInputLayout tilInviteCode,
      com.google.android.material.textfield.TextInputEditText etNickname,
      com.google.android.material.textfield.TextInputLayout tilNickname,
      com.zenvaro.widget.StateTextView tvSubmit, android.view.View viewDivider,
      androidx.appcompat.widget.AppCompatTextView tvPrivacy,
      androidx.appcompat.widget.AppCompatTextView tvUserAgreement,
      androidx.constraintlayout.widget.ConstraintLayout layoutForm,
      com.zenvaro.widget.StateTextView tvConfirm,
      com.google.android.material.imageview.ShapeableImageView ivAvatar,
      androidx.appcompat.widget.AppCompatTextView tvCountdown) {
    // _localFieldCount sets how many observable fields ViewDataBinding tracks for this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.etAccount = etAccount;
    this.tilAccount = tilAccount;
    this.etPassword = etPassword;
    this.tilPassword = tilPassword;
    this.etCode = etCode;
    this.tilCode = tilCode;
    this.tvLoginTab = tvLoginTab;
    this.tvRegisterTab = tvRegisterTab;
    this.ivClear = ivClear;
    this.tvSendCode = tvSendCode;
    this.etNewPassword = etNewPassword;
    this.flCaptcha = flCaptcha;
    this.tilNewPassword = tilNewPassword;
    this.ivEye = ivEye;
    this.tvAgreement = tvAgreement;
    this.tvForget = tvForget;
    this.tvHint = tvHint;
    this.tvResend = tvResend;
    this.etPhoneNumber = etPhoneNumber;
    this.tilPhone = tilPhone;
    this.etVerifyCode = etVerifyCode;
    this.tilVerifyCode = tilVerifyCode;
    this.etInviteCode = etInviteCode;
    this.tilInviteCode = tilInviteCode;
    this.etNickname = etNickname;
    this.tilNickname = tilNickname;
    this.tvSubmit = tvSubmit;
    this.viewDivider = viewDivider;
    this.tvPrivacy = tvPrivacy;
    this.tvUserAgreement = tvUserAgreement;
    this.layoutForm = layoutForm;
    this.tvConfirm = tvConfirm;
    this.ivAvatar = ivAvatar;
    this.tvCountdown = tvCountdown;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Accepts null; the subclass decides how it stores the model and whether it rebinds.
   */
  public abstract void setViewModel(@Nullable com.dalbevel.ui.unionlogin.UnionLoginViewModel viewModel);
}
