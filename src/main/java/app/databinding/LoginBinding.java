/*
 * Exposes the views of a login screen. The screen offers a phone number with a captcha code, an
 * account with a password, a third-party sign-in row, an agreement check box and help and
 * forgot-password links. A view model and a click listener are its two inputs, each handed in
 * through an abstract setter. The constructor stores each argument in the field of the same name.
 * The base class receives the root view and the count of observed local fields, which sets how
 * many observable inputs it tracks.
 */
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

public abstract class LoginBinding extends ViewDataBinding {

    public final AppCompatEditText accountEt;

    public final LinearLayout accountLayout;

    public final AppCompatTextView protocolText;

    public final CaptchaInputView captchaInputView;

    /**
     * getCaptchaTv and loginButton are StateTextView, a custom text view, rather than
     * AppCompatTextView. Their state styling therefore comes from that class.
     */
    public final StateTextView getCaptchaTv;

    public final AppCompatImageView backIcon;

    /**
     * One of three clear icons, for the account, code and password inputs. Each is a separate
     * view, so showing or hiding one does not affect the others.
     */
    public final AppCompatImageView ivClearAccount;

    public final StateImageView passwordToggleIcon;

    public final AppCompatTextView agreementText;

    public final AppCompatImageView ivClearCode;

    public final StateTextView loginButton;

    public final AppCompatTextView forgotText;

    /**
     * The agreement's checked state lives in the check box itself, since this binding declares no
     * variable for it.
     */
    public final AppCompatCheckBox agreeCheckBox;

    /**
     * This CardView comes from a custom widget package rather than AndroidX, so its attributes and
     * methods follow that class.
     */
    public final CardView whiteBorderLayout2;

    public final ConstraintLayout phoneCard;

    public final AppCompatTextView helpText;

    public final CardView phoneLayout;

    public final AppCompatImageView ivClearPassword;

    public final AppCompatImageView qqIcon;

    /**
     * Phone input of a custom EditText subclass, typed separately from accountEt and passwordEt,
     * which are plain AppCompatEditText.
     */
    public final PhoneEditText mobileEt;

    public final AppCompatEditText passwordEt;

    public final AppCompatTextView loginText;

    public final AppCompatTextView tipText;

    public final AppCompatImageView ivLogo;

    public final ConstraintLayout thirdPartyLayout;

    public final LinearLayout bottomLayout;

    public final AppCompatTextView titleText;

    public final AppCompatTextView tvAccountLogin;

    public final AppCompatTextView loginTipText;

    public final ConstraintLayout contentLayout;

    public final LinearLayout codeCard;

    public final View bottomDivider;

    public final AppCompatTextView hintText;

    public final AppCompatTextView subtitleText;

    public final StatusBarView statusBarView;

    public final View codeDivider;

    /**
     * View model for the screen. It is null until setViewModel runs, and layout expressions that
     * read it see whatever value the subclass stored.
     */
    protected LoginViewModel mViewModel;

    /**
     * Listener slot for the layout's click expressions. It is null until setClickListener runs.
     */
    protected View.OnClickListener mClickListener;

    protected LoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
                           AppCompatEditText accountEt, LinearLayout accountLayout,
                           AppCompatTextView protocolText, CaptchaInputView captchaInputView,
                           StateTextView getCaptchaTv, AppCompatImageView backIcon,
                           AppCompatImageView ivClearAccount, StateImageView passwordToggleIcon,
                           AppCompatTextView agreementText, AppCompatImageView ivClearCode,
                           StateTextView loginButton, AppCompatTextView forgotText,
                           AppCompatCheckBox agreeCheckBox, CardView whiteBorderLayout2,
                           ConstraintLayout phoneCard, AppCompatTextView helpText,
                           CardView phoneLayout, AppCompatImageView ivClearPassword,
                           AppCompatImageView qqIcon, PhoneEditText mobileEt,
                           AppCompatEditText passwordEt, AppCompatTextView loginText,
                           AppCompatTextView tipText, AppCompatImageView ivLogo,
                           ConstraintLayout thirdPartyLayout, LinearLayout bottomLayout,
                           AppCompatTextView titleText, AppCompatTextView tvAccountLogin,
                           AppCompatTextView loginTipText, ConstraintLayout contentLayout,
                           LinearLayout codeCard, View bottomDivider,
                           AppCompatTextView hintText, AppCompatTextView subtitleText,
                           StatusBarView statusBarView, View codeDivider) {
        // The base class keeps the root view and sizes its observation bookkeeping from the local
        // field count. This constructor adds only the view references.
        super(_bindingComponent, _root, _localFieldCount);
        this.accountEt = accountEt;
        this.accountLayout = accountLayout;
        this.protocolText = protocolText;
        this.captchaInputView = captchaInputView;
        this.getCaptchaTv = getCaptchaTv;
        this.backIcon = backIcon;
        this.ivClearAccount = ivClearAccount;
        this.passwordToggleIcon = passwordToggleIcon;
        this.agreementText = agreementText;
        this.ivClearCode = ivClearCode;
        this.loginButton = loginButton;
        this.forgotText = forgotText;
        this.agreeCheckBox = agreeCheckBox;
        this.whiteBorderLayout2 = whiteBorderLayout2;
        this.phoneCard = phoneCard;
        this.helpText = helpText;
        this.phoneLayout = phoneLayout;
        this.ivClearPassword = ivClearPassword;
        this.qqIcon = qqIcon;
        this.mobileEt = mobileEt;
        this.passwordEt = passwordEt;
        this.loginText = loginText;
        this.tipText = tipText;
        this.ivLogo = ivLogo;
        this.thirdPartyLayout = thirdPartyLayout;
        this.bottomLayout = bottomLayout;
        this.titleText = titleText;
        this.tvAccountLogin = tvAccountLogin;
        this.loginTipText = loginTipText;
        this.contentLayout = contentLayout;
        this.codeCard = codeCard;
        this.bottomDivider = bottomDivider;
        this.hintText = hintText;
        this.subtitleText = subtitleText;
        this.statusBarView = statusBarView;
        this.codeDivider = codeDivider;
    }

    public abstract void setViewModel(LoginViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);
}
