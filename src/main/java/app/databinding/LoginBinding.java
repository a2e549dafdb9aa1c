package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.login.LoginViewModel;
import com.dalbevel.widget.CaptchaInputView;
import com.dalbevel.widget.PhoneEditText;
import com.zenvaro.widget.StatusBarView;
import com.dalbevel.widget.cardview.CardView;

/**
 * Views of the login screen: account, phone, captcha and password inputs, their clear icons, the
 * agreement checkbox and third-party entries. Every field is final and set once in the constructor
 * after super returns, so the base constructor cannot use any of them.
 */
public abstract class LoginBinding extends ViewDataBinding {

    public final AppCompatEditText accountEditText;

    public final LinearLayout accountLayout;

    public final AppCompatTextView actionText;

    public final CaptchaInputView captchaInputView;

    public final StateTextView codeText;

    public final AppCompatImageView imageBack;

    public final AppCompatImageView ivClearAccount;

    public final StateImageView ivPasswordTransformation;

    public final AppCompatTextView agreementText;

    public final AppCompatImageView ivClearCode;

    public final StateTextView loginButton;

    public final AppCompatTextView forgotPassword;

    public final AppCompatCheckBox checkbox;

    public final CardView whiteBorderLayout2;

    public final ConstraintLayout layoutLogin;

    public final AppCompatTextView helpText;

    public final CardView whiteBorderLayout3;

    public final AppCompatImageView ivClearPassword;

    public final AppCompatImageView ivClearPhone;

    public final PhoneEditText mobileEt;

    public final AppCompatEditText passwordEditText;

    public final AppCompatTextView loginText;

    public final AppCompatTextView phoneText;

    public final AppCompatImageView ivLogo;

    public final ConstraintLayout titleLayout;

    public final LinearLayout layoutPrivacy;

    public final AppCompatTextView titleText;

    public final AppCompatTextView tvAccountLogin;

    public final AppCompatTextView tvLoginTips;

    public final ConstraintLayout contentLayout;

    public final LinearLayout thirdPartyLayout;

    public final View lineView;

    public final AppCompatTextView hintText;

    public final AppCompatTextView subtitleText;

    public final StatusBarView statusBarView;

    public final View bottomView;

    /**
     * Plain reference; the views bind to it when setViewModel is called, and replacing it requires
     * calling the setter again.
     */
    protected LoginViewModel mViewModel;

    /**
     * Plain listener; with many clickable views, branch on the clicked view's id. A new listener
     * only reaches the views through setClickListener.
     */
    protected View.OnClickListener mClickListener;

    /**
     * Thirty-six positional views, with many AppCompatTextView, AppCompatImageView,
     * ConstraintLayout, LinearLayout and CardView arguments in a row. Swapping two of the same
     * type still compiles but wires clicks and text to the wrong views, so the argument order must
     * match the field order exactly. Add or remove arguments only together with the matching field
     * and assignment.
     */
    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           AppCompatEditText accountEditText, LinearLayout accountLayout,
                           AppCompatTextView actionText, CaptchaInputView captchaInputView,
                           StateTextView codeText, AppCompatImageView imageBack,
                           AppCompatImageView ivClearAccount, StateImageView ivPasswordTransformation,
                           AppCompatTextView agreementText, AppCompatImageView ivClearCode,
                           StateTextView loginButton, AppCompatTextView forgotPassword,
                           AppCompatCheckBox checkbox, CardView whiteBorderLayout2,
                           ConstraintLayout layoutLogin, AppCompatTextView helpText,
                           CardView whiteBorderLayout3, AppCompatImageView ivClearPassword,
                           AppCompatImageView ivClearPhone, PhoneEditText mobileEt,
                           AppCompatEditText passwordEditText, AppCompatTextView loginText,
                           AppCompatTextView phoneText, AppCompatImageView ivLogo,
                           ConstraintLayout titleLayout, LinearLayout layoutPrivacy,
                           AppCompatTextView titleText, AppCompatTextView tvAccountLogin,
                           AppCompatTextView tvLoginTips, ConstraintLayout contentLayout,
                           LinearLayout thirdPartyLayout, View lineView,
                           AppCompatTextView hintText, AppCompatTextView subtitleText,
                           StatusBarView statusBarView, View bottomView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.accountEditText = accountEditText;
        this.accountLayout = accountLayout;
        this.actionText = actionText;
        this.captchaInputView = captchaInputView;
        this.codeText = codeText;
        this.imageBack = imageBack;
        this.ivClearAccount = ivClearAccount;
        this.ivPasswordTransformation = ivPasswordTransformation;
        this.agreementText = agreementText;
        this.ivClearCode = ivClearCode;
        this.loginButton = loginButton;
        this.forgotPassword = forgotPassword;
        this.checkbox = checkbox;
        this.whiteBorderLayout2 = whiteBorderLayout2;
        this.layoutLogin = layoutLogin;
        this.helpText = helpText;
        this.whiteBorderLayout3 = whiteBorderLayout3;
        this.ivClearPassword = ivClearPassword;
        this.ivClearPhone = ivClearPhone;
        this.mobileEt = mobileEt;
        this.passwordEditText = passwordEditText;
        this.loginText = loginText;
        this.phoneText = phoneText;
        this.ivLogo = ivLogo;
        this.titleLayout = titleLayout;
        this.layoutPrivacy = layoutPrivacy;
        this.titleText = titleText;
        this.tvAccountLogin = tvAccountLogin;
        this.tvLoginTips = tvLoginTips;
        this.contentLayout = contentLayout;
        this.thirdPartyLayout = thirdPartyLayout;
        this.lineView = lineView;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.statusBarView = statusBarView;
        this.bottomView = bottomView;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
