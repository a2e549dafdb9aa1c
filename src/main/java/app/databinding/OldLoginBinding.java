/*
 * Declares the view references and variables for a login screen binding and leaves the actual
 * binding to a subclass. The subclass constructor passes every bound view to the protected
 * constructor, which stores each one in a public final field. The subclass also implements the two
 * abstract setters for the view model and the click listener.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.old_login.OldLoginViewModel;
import com.dalbevel.widget.PhoneEditTextOld;

/**
 * Abstract, so instances come only from a subclass that also supplies executeBindings and the
 * other binding methods.
 */
public abstract class OldLoginBinding extends ViewDataBinding {
  /**
   * Holds the current view model for the subclass to read during binding; it is protected and not
   * final, so it can change after construction.
   */
  protected OldLoginViewModel mViewModel;
  /**
   * Stored by the subclass's setClickListener; not final, so it can be replaced at any time.
   */
  protected View.OnClickListener mClickListener;
  public final TextInputEditText phoneEdit;
  public final TextInputLayout accountInput;
  public final AppCompatTextView captchaText;
  public final AppCompatTextView noticeText;
  public final AppCompatTextView actionText;
  public final AppCompatTextView linkText;
  public final TextInputEditText passwordEdit;
  public final FrameLayout captchaContainer;
  public final View separatorView;
  public final AppCompatTextView oldPhoneLabel;
  public final TextInputLayout captchaTextInputLayout;
  public final AppCompatImageView iconView;
  public final StateTextView agreeText;
  public final StateTextView agreementText;
  /**
   * A ConstraintLayout Barrier is a layout helper, not a drawn view; it positions other views from
   * the edges of the views it references.
   */
  public final Barrier bottomBarrier;
  public final AppCompatTextView textView4;
  public final View topDivider;
  public final AppCompatTextView titleText;
  public final PhoneEditTextOld oldPhoneEdit;
  public final TextInputLayout passwordInput;
  public final StateTextView countdownText;
  public final StateTextView forgetText;
  public final TextInputEditText codeEdit;
  public final TextInputLayout mobileInput;
  public final View twoFootDivider;
  public final AppCompatTextView subtitleText;
  public final AppCompatTextView twoEmptyTv;
  public final AppCompatTextView helpText;
  public final StateTextView verifyText;
  public final AppCompatTextView qqText;
  public final ConstraintLayout rootLayout;
  public final StateTextView sendCodeText;

  /**
   * Views arrive in a fixed positional order that the subclass must match exactly, since many
   * parameters share a type and a swapped pair would still compile.
   */
  protected OldLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText phoneEdit, TextInputLayout accountInput, AppCompatTextView captchaText,
      AppCompatTextView noticeText, AppCompatTextView actionText, AppCompatTextView linkText,
      TextInputEditText passwordEdit, FrameLayout captchaContainer, View separatorView,
      AppCompatTextView oldPhoneLabel, TextInputLayout captchaTextInputLayout, AppCompatImageView iconView,
      StateTextView agreeText, StateTextView agreementText, Barrier bottomBarrier,
      AppCompatTextView textView4, View topDivider, AppCompatTextView titleText,
      PhoneEditTextOld oldPhoneEdit, TextInputLayout passwordInput, StateTextView countdownText,
      StateTextView forgetText, TextInputEditText codeEdit, TextInputLayout mobileInput,
      View twoFootDivider, AppCompatTextView subtitleText, AppCompatTextView twoEmptyTv,
      AppCompatTextView helpText, StateTextView verifyText, AppCompatTextView qqText,
      ConstraintLayout rootLayout, StateTextView sendCodeText) {
    // The local field count tells ViewDataBinding how many observable fields to track for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is assigned once here; the references are final, so a rebuilt layout needs a new
    // binding instance.
    this.phoneEdit = phoneEdit;
    this.accountInput = accountInput;
    this.captchaText = captchaText;
    this.noticeText = noticeText;
    this.actionText = actionText;
    this.linkText = linkText;
    this.passwordEdit = passwordEdit;
    this.captchaContainer = captchaContainer;
    this.separatorView = separatorView;
    this.oldPhoneLabel = oldPhoneLabel;
    this.captchaTextInputLayout = captchaTextInputLayout;
    this.iconView = iconView;
    this.agreeText = agreeText;
    this.agreementText = agreementText;
    this.bottomBarrier = bottomBarrier;
    this.textView4 = textView4;
    this.topDivider = topDivider;
    this.titleText = titleText;
    this.oldPhoneEdit = oldPhoneEdit;
    this.passwordInput = passwordInput;
    this.countdownText = countdownText;
    this.forgetText = forgetText;
    this.codeEdit = codeEdit;
    this.mobileInput = mobileInput;
    this.twoFootDivider = twoFootDivider;
    this.subtitleText = subtitleText;
    this.twoEmptyTv = twoEmptyTv;
    this.helpText = helpText;
    this.verifyText = verifyText;
    this.qqText = qqText;
    this.rootLayout = rootLayout;
    this.sendCodeText = sendCodeText;
  }

  /**
   * Both setters are abstract; a caller must use a concrete subclass, and what each one does with
   * the value is defined there.
   */
  public abstract void setClickListener(View.OnClickListener clickListener);

  public abstract void setViewModel(OldLoginViewModel viewModel);
}
