/*
 * Binds a login screen's views to an OldLoginViewModel and one shared click listener, keeping
 * three text fields in two-way sync with LiveData. Setters and LiveData change callbacks only set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * reads just the LiveData whose bits are set, and pushes the values into the views. One boolean
 * LiveData from getAutoLoginEnabled drives most visibility, color, size and text choices, and a
 * second from getLoginButtonEnabled drives the login button's colors. User edits flow back through
 * three InverseBindingListener fields that write the typed text into the view model's LiveData.
 */
package app.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalbevel.ui.old_login.OldLoginViewModel;

import app.common.ShapeBindingAdapter;
import app.common.ViewBindingAdapters;

public class OldLoginBinding2 extends OldLoginBinding{
    /**
     * No included layouts, so mapBindings resolves views only from binding tags and the id table
     * below.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that are found by id rather than by tag to their slot in the bindings
     * array, here slots 27 to 32 of the 33 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds = new  SparseIntArray();

    static {
        sViewsWithIds.put(com.zenvaro.jd100.R.id.root_login_ct, 27);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.mobile_et, 28);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.captcha_text_input_layout, 29);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.and_tv, 30);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.guideline, 31);
        sViewsWithIds.put(com.zenvaro.jd100.R.id.line_view, 32);
    }

    /**
     * Runs when phoneEdit's text changes: reads the text and stores it in the view model's
     * getPasswordInput LiveData. With no view model, or a null LiveData, the edit is dropped. The
     * stored value returns to phoneEdit under bit 0x10.
     */
    private InverseBindingListener phoneAttrListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String capturedValue = TextViewBindingAdapter.getTextString(OldLoginBinding2.this.phoneEdit);
            OldLoginViewModel viewModel = OldLoginBinding2.this.mViewModel;
            if ((viewModel != null)) {
                MutableLiveData<String> passwordInput = viewModel.getPasswordInput();
                if ((passwordInput != null)) {
                    passwordInput.setValue(capturedValue);
                }
            }
        }
    };
    /**
     * Runs when passwordEdit's text changes and stores it in getSmsCodeInput, whose bit 0x8 later
     * writes the same value back to passwordEdit.
     */
    private InverseBindingListener captchaAttrListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String capturedValue = TextViewBindingAdapter.getTextString(OldLoginBinding2.this.passwordEdit);
            OldLoginViewModel viewModel = OldLoginBinding2.this.mViewModel;
            if ((viewModel != null)) {
                MutableLiveData<String> smsCodeInput = viewModel.getSmsCodeInput();
                if ((smsCodeInput != null)) {
                    smsCodeInput.setValue(capturedValue);
                }
            }
        }
    };
    /**
     * Runs when codeEdit's text changes and stores it in getCodeInput, whose bit 0x2 later writes
     * the same value back to codeEdit.
     */
    private InverseBindingListener passwordAttrListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String capturedValue = TextViewBindingAdapter.getTextString(OldLoginBinding2.this.codeEdit);
            OldLoginViewModel viewModel = OldLoginBinding2.this.mViewModel;
            if ((viewModel != null)) {
                MutableLiveData<String> codeInput = viewModel.getCodeInput();
                if ((codeInput != null)) {
                    codeInput.setValue(capturedValue);
                }
            }
        }
    };

    // views
    private final NestedScrollView scrollView;

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the 33-slot view array from root with the id table, then hands it to the private
     * constructor.
     */
    public OldLoginBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private OldLoginBinding2(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        // The 5 is the number of locally observed LiveData fields, matching ids 0 to 4 in
        // onFieldChange. Each cast takes the view at a fixed slot of the mapped array, and a wrong
        // view type there throws ClassCastException.
        super(bindingComponent, root, 5
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (com.google.android.material.textfield.TextInputEditText) bindings[16]
            , (android.widget.FrameLayout) bindings[15]
            , (android.view.View) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (com.zenvaro.widget.StateTextView) bindings[25]
            , (com.zenvaro.widget.StateTextView) bindings[17]
            , (androidx.constraintlayout.widget.Barrier) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.view.View) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (com.dalbevel.widget.PhoneEditTextOld) bindings[28]
            , (com.google.android.material.textfield.TextInputLayout) bindings[13]
            , (com.zenvaro.widget.StateTextView) bindings[24]
            , (com.zenvaro.widget.StateTextView) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (android.view.View) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.zenvaro.widget.StateTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[27]
            , (com.zenvaro.widget.StateTextView) bindings[20]
            );
        // Clears the binding tag on each bound view now that mapBindings has located it.
        this.phoneEdit.setTag(null);
        this.accountInput.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.actionText.setTag(null);
        this.passwordEdit.setTag(null);
        this.captchaText.setTag(null);
        this.iconView.setTag(null);
        this.countdownText.setTag(null);
        this.agreementText.setTag(null);
        this.noticeText.setTag(null);
        this.separatorView.setTag(null);
        this.oldPhoneLabel.setTag(null);
        this.textView4.setTag(null);
        // Slot 0 is the root NestedScrollView, held only by this class.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.passwordInput.setTag(null);
        this.sendCodeText.setTag(null);
        this.verifyText.setTag(null);
        this.codeEdit.setTag(null);
        this.captchaContainer.setTag(null);
        this.twoFootDivider.setTag(null);
        this.twoEmptyTv.setTag(null);
        this.helpText.setTag(null);
        this.qqText.setTag(null);
        this.forgetText.setTag(null);
        this.helpText.setTag(null);
        this.agreeText.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x80 and queues the first rebind. Every mask tested in
        // executeBindings includes 0x80, so the first pass applies every binding and attaches the
        // text watchers.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x80 instead of OR-ing it in. That is enough because 0x80 alone
     * passes every mask in executeBindings. The lock keeps this write from racing the setters and
     * the snapshot in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit is still set, that is, until executeBindings takes and clears them.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores the listener, marks bit 0x20 so the next pass reassigns it on every clickable view,
     * notifies property id 111 and requests a rebind. A null listener is stored as is and clears
     * the click handlers on that pass.
     */
    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    /**
     * Marks bit 0x40, which is in every mask except the click-only 0xa0 test, so the next pass
     * re-reads and re-registers all five LiveData from the new model. With a null model each
     * LiveData read is null, so the auto-login choice takes its false branch and the three text
     * fields get null text.
     */
    @Override
    public void setViewModel(com.dalbevel.ui.old_login.OldLoginViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    /**
     * Routes a change from an observed LiveData to its dirty bit by the local id it was registered
     * under in executeBindings: 0 is getAutoLoginEnabled (0x1), 1 is getCodeInput (0x2), 2 is
     * getLoginButtonEnabled (0x4), 3 is getSmsCodeInput (0x8) and 4 is getPasswordInput (0x10).
     * Returning true lets the base class request a rebind. Any other id returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPwdMode((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPasswordText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAgreed((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCaptchaText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhoneText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 only when fieldId is 0. Any other fieldId leaves the flags as they are and
     * returns false.
     */
    private boolean onChangeViewModelPwdMode(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPwdMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 is picked up by the 0xc2 test, which re-reads codeInput and refreshes codeEdit.
     */
    private boolean onChangeViewModelPasswordText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPasswordText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 is picked up by the 0xc4 test, which recomputes and redraws the login button colors.
     */
    private boolean onChangeViewModelAgreed(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAgreed, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 is picked up by the 0xc8 test, which refreshes passwordEdit.
     */
    private boolean onChangeViewModelCaptchaText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCaptchaText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 is picked up by the 0xd0 test, which refreshes phoneEdit.
     */
    private boolean onChangeViewModelPhoneText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears mDirtyFlags under the lock, so a change that arrives during the pass sets
     * fresh bits for a later rebind instead of being lost. Each block then runs only if its mask
     * hits a dirty bit. For example, after only setClickListener the flags are 0x20; 0x20 & 0xdf
     * is 0, so every value takes its default and only the 0xa0 block applies anything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads both variables once into locals, so the whole pass works with one view model and
        // one listener even if a setter runs meanwhile.
        android.view.View.OnClickListener clickListener = this.mClickListener;
        com.dalbevel.ui.old_login.OldLoginViewModel viewModel = this.mViewModel;
        float countdownTextSize = 0;
        int countdownTextColor;
        int footerDividerVisibility;
        int autoLoginGoneVisibility;
        java.lang.String passwordInputValue;
        java.lang.String smsCodeInputValue;
        int footerTextColor;
        java.lang.String codeInputValue;
        int iconViewVisibility;
        int autoLoginVisibility;
        java.lang.String hintTextString;
        int loginButtonPressedColor;
        int loginButtonColor;
        boolean autoLoginEnabled;
        boolean countdownTextBold;
        float footerTextSize;

        // 0xdf covers every bit except the click listener's 0x20, meaning anything that needs
        // values from the view model.
        if ((dirtyFlags & 0xdfL) != 0) {
            // 0xc1 matches invalidate 0x80, a new view model 0x40 or a change of the auto-login
            // LiveData 0x1.
            long autoLoginDirtyFlags = dirtyFlags & 0xc1L;
            if (autoLoginDirtyFlags != 0) {
                LiveData<java.lang.Boolean> viewModelAutoLoginEnabled;
                if (viewModel != null) {
                    viewModelAutoLoginEnabled = viewModel.getAutoLoginEnabled();
                }
                else {
                    viewModelAutoLoginEnabled = null;
                }
                // Observes this LiveData under local id 0 and replaces any earlier registration,
                // so its later changes come back through onFieldChange case 0.
                updateLiveDataRegistration(0, viewModelAutoLoginEnabled);
                java.lang.Boolean viewModelAutoLoginEnabledGetValue;
                if (viewModelAutoLoginEnabled != null) {
                    viewModelAutoLoginEnabledGetValue = viewModelAutoLoginEnabled.getValue();
                }
                else {
                    viewModelAutoLoginEnabledGetValue = null;
                }
                // safeUnbox turns a null Boolean into false, so an unset LiveData behaves as
                // auto-login off.
                autoLoginEnabled = ViewDataBinding.safeUnbox(viewModelAutoLoginEnabledGetValue);
                if (autoLoginDirtyFlags != 0) {
                    if (autoLoginEnabled) {
                            // These higher bits only mark which branch was taken, on the local
                            // copy. They are not written back to mDirtyFlags.
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x2000000L;
                            dirtyFlags |= 0x8000000L;
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x1000000L;
                            dirtyFlags |= 0x4000000L;
                            dirtyFlags |= 0x10000000L;
                    }
                }
                // Uses the same null-to-false reduction as autoLoginEnabled, so the two values
                // always agree.
                boolean viewModelAutoLoginEnabledGetValue2;
                if (viewModelAutoLoginEnabledGetValue != null) {
                    viewModelAutoLoginEnabledGetValue2 = viewModelAutoLoginEnabledGetValue;
                }
                else {
                    viewModelAutoLoginEnabledGetValue2 = false;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModelAutoLoginEnabledGetValue2) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x80000L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x40000L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                Resources resources = countdownText.getResources();
                // Example: true gives countdownText the sp_18 size, the gray color and no bold.
                // false gives sp_26, colorPrimary and bold, because countdownTextBold is the
                // negation of the flag.
                countdownTextSize = autoLoginEnabled ? resources.getDimension(com.zenvaro.jd100.R.dimen.sp_18) : resources.getDimension(com.zenvaro.jd100.R.dimen.sp_26);
                // -10066330 is the gray 0xFF666666
                footerTextColor = -10066330;
                countdownTextColor = autoLoginEnabled ? -10066330 : ViewDataBinding.getColorFromResource(countdownText, com.zenvaro.jd100.R.color.colorPrimary);
                // twoEmptyTv takes the opposite styling to countdownText: colorPrimary, sp_26 and
                // bold when the flag is true, gray and sp_18 otherwise. Exactly one of the two
                // labels is emphasized in each case.
                if (autoLoginEnabled) {
                    footerTextColor = ViewDataBinding.getColorFromResource(this.twoEmptyTv, com.zenvaro.jd100.R.color.colorPrimary);
                }
                boolean autoLoginDisabled = !autoLoginEnabled;
                // twoFootDivider shows only when auto-login is on, and iconView shows only when it
                // is off.
                footerDividerVisibility = autoLoginEnabled ? View.VISIBLE : View.GONE;
                footerTextSize = autoLoginEnabled ? this.twoEmptyTv.getResources().getDimension(com.zenvaro.jd100.R.dimen.sp_26) : this.twoEmptyTv.getResources().getDimension(com.zenvaro.jd100.R.dimen.sp_18);
                if (autoLoginEnabled) {
                    iconViewVisibility = View.GONE;
                }
                else {
                    iconViewVisibility = View.VISIBLE;
                }
                // Looks up the string through oldPhoneLabel's Resources and switches the label
                // between the password and captcha hint strings.
                hintTextString = this.oldPhoneLabel.getResources().getString(viewModelAutoLoginEnabledGetValue2 ? com.zenvaro.jd100.R.string.login_password_hint : com.zenvaro.jd100.R.string.login_captcha_hint);
                if (viewModelAutoLoginEnabledGetValue2) {
                    autoLoginGoneVisibility = View.GONE;
                }
                else {
                    autoLoginGoneVisibility = View.VISIBLE;
                }
                if (viewModelAutoLoginEnabledGetValue2) {
                    autoLoginVisibility = View.VISIBLE;
                }
                else {
                    autoLoginVisibility = View.GONE;
                }
                countdownTextBold = ViewDataBinding.safeUnbox(autoLoginDisabled);
            }
            else {
                // No auto-login bit is dirty here, so these defaults are computed but the 0xc1
                // apply block below is skipped, and the views keep their current state.
                countdownTextBold = false;
                hintTextString = null;
                footerTextColor = 0;
                autoLoginEnabled = false;
                footerTextSize = 0;
                footerDividerVisibility = 0;
                countdownTextColor = 0;
                autoLoginGoneVisibility = 0;
                iconViewVisibility = 0;
                autoLoginVisibility = 0;
            }
            // 0xc2 matches invalidate, a new view model or codeInput's bit 0x2. The LiveData is
            // re-registered under local id 1 and its current text is read.
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<java.lang.String> viewModelCodeInput;
                if (viewModel != null) {
                    viewModelCodeInput = viewModel.getCodeInput();
                }
                else {
                    viewModelCodeInput = null;
                }
                updateLiveDataRegistration(1, viewModelCodeInput);
                if (viewModelCodeInput != null) {
                    codeInputValue = viewModelCodeInput.getValue();
                }
                else {
                    codeInputValue = null;
                }
            }
            else {
                codeInputValue = null;
            }
            // 0xc4 matches invalidate, a new view model or the login-button LiveData's bit 0x4,
            // registered under local id 2.
            long loginButtonDirtyFlags = dirtyFlags & 0xc4L;
            if (loginButtonDirtyFlags != 0) {
                LiveData<java.lang.Boolean> viewModelLoginButtonEnabled;
                if (viewModel != null) {
                    viewModelLoginButtonEnabled = viewModel.getLoginButtonEnabled();
                }
                else {
                    viewModelLoginButtonEnabled = null;
                }
                updateLiveDataRegistration(2, viewModelLoginButtonEnabled);
                java.lang.Boolean viewModelLoginButtonEnabledGetValue;
                if (viewModelLoginButtonEnabled != null) {
                    viewModelLoginButtonEnabledGetValue = viewModelLoginButtonEnabled.getValue();
                }
                else {
                    viewModelLoginButtonEnabledGetValue = null;
                }
                boolean loginButtonEnabled;
                if (viewModelLoginButtonEnabledGetValue != null) {
                    loginButtonEnabled = viewModelLoginButtonEnabledGetValue;
                }
                else {
                    loginButtonEnabled = false;
                }
                if (loginButtonDirtyFlags != 0) {
                    if (loginButtonEnabled) {
                            dirtyFlags |= 0x20000L;
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x400000L;
                    }
                }
                // When enabled, the button uses buttonBlue with buttonBluePressed. When disabled
                // it uses buttonBlueUnable for both, so pressing it shows no color change. A null
                // value counts as disabled.
                loginButtonPressedColor = loginButtonEnabled ? ViewDataBinding.getColorFromResource(this.textView4, com.zenvaro.jd100.R.color.buttonBluePressed) : ViewDataBinding.getColorFromResource(this.textView4, com.zenvaro.jd100.R.color.buttonBlueUnable);
                loginButtonColor = loginButtonEnabled ? ViewDataBinding.getColorFromResource(this.textView4, com.zenvaro.jd100.R.color.buttonBlue) : ViewDataBinding.getColorFromResource(this.textView4, com.zenvaro.jd100.R.color.buttonBlueUnable);
            }
            else {
                // These zeros never reach the button, because the shape block below is skipped
                // whenever this branch runs.
                loginButtonColor = 0;
                loginButtonPressedColor = 0;
            }
            // 0xc8 matches invalidate, a new view model or bit 0x8. smsCodeInput is registered
            // under local id 3 and feeds passwordEdit.
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<java.lang.String> viewModelSmsCodeInput;
                if (viewModel != null) {
                    viewModelSmsCodeInput = viewModel.getSmsCodeInput();
                }
                else {
                    viewModelSmsCodeInput = null;
                }
                updateLiveDataRegistration(3, viewModelSmsCodeInput);
                if (viewModelSmsCodeInput != null) {
                    smsCodeInputValue = viewModelSmsCodeInput.getValue();
                }
                else {
                    smsCodeInputValue = null;
                }
            }
            else {
                smsCodeInputValue = null;
            }
            // 0xd0 matches invalidate, a new view model or bit 0x10. getPasswordInput is
            // registered under local id 4 and feeds phoneEdit.
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<java.lang.String> viewModelPasswordInput;
                if (viewModel != null) {
                    viewModelPasswordInput = viewModel.getPasswordInput();
                }
                else {
                    viewModelPasswordInput = null;
                }
                updateLiveDataRegistration(4, viewModelPasswordInput);
                if (viewModelPasswordInput != null) {
                    passwordInputValue = viewModelPasswordInput.getValue();
                }
                else {
                    passwordInputValue = null;
                }
            }
            else {
                passwordInputValue = null;
            }
        }
        else {
            // Only the click bit 0x20 can be dirty in this branch, so none of these defaults reach
            // a view.
            footerTextSize = 0;
            hintTextString = null;
            passwordInputValue = null;
            iconViewVisibility = 0;
            countdownTextBold = false;
            countdownTextSize = 0;
            autoLoginEnabled = false;
            footerDividerVisibility = 0;
            countdownTextColor = 0;
            autoLoginGoneVisibility = 0;
            footerTextColor = 0;
            autoLoginVisibility = 0;
            loginButtonColor = 0;
            loginButtonPressedColor = 0;
            codeInputValue = null;
            smsCodeInputValue = null;
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // TextViewBindingAdapter.setText leaves the view untouched when its text already
            // matches. The watcher's write back into passwordInput therefore does not start an
            // endless update loop.
            TextViewBindingAdapter.setText(this.phoneEdit, passwordInputValue);
        }
        // Watchers are attached only on full invalidation. Setting a view model later reuses them,
        // because the listeners read this.mViewModel each time.
        if ((dirtyFlags & 0x80L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, null, null, null, phoneAttrListener);
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, null, null, null, captchaAttrListener);
            TextViewBindingAdapter.setTextWatcher(this.codeEdit, null, null, null, passwordAttrListener);
        }
        // Auto-login on shows accountInput, titleText, subtitleText and confirmLayout. It hides
        // captchaText, passwordInput, helpText and qqText.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.accountInput.setVisibility(autoLoginVisibility);
            this.titleText.setVisibility(autoLoginVisibility);
            this.subtitleText.setVisibility(autoLoginVisibility);
            this.captchaText.setVisibility(autoLoginGoneVisibility);
            // iconView follows the flag in the opposite direction to twoFootDivider, rather than
            // following either of the two grouped visibility values.
            this.iconView.setVisibility(iconViewVisibility);
            ViewBindingAdapters.setBoldText(this.countdownText, countdownTextBold);
            this.countdownText.setTextColor(countdownTextColor);
            TextViewBindingAdapter.setTextSize(this.countdownText, countdownTextSize);
            TextViewBindingAdapter.setText(this.oldPhoneLabel, hintTextString);
            this.passwordInput.setVisibility(autoLoginGoneVisibility);
            this.captchaContainer.setVisibility(autoLoginVisibility);
            this.twoFootDivider.setVisibility(footerDividerVisibility);
            ViewBindingAdapters.setBoldText(this.twoEmptyTv, autoLoginEnabled);
            this.twoEmptyTv.setTextColor(footerTextColor);
            TextViewBindingAdapter.setTextSize(this.twoEmptyTv, footerTextSize);
            this.helpText.setVisibility(autoLoginGoneVisibility);
            this.qqText.setVisibility(autoLoginGoneVisibility);
        }
        // 0xa0 matches invalidate or a listener change. The same listener, possibly null, is set
        // on every view below.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.actionText.setOnClickListener(clickListener);
            this.countdownText.setOnClickListener(clickListener);
            this.agreementText.setOnClickListener(clickListener);
            this.noticeText.setOnClickListener(clickListener);
            this.separatorView.setOnClickListener(clickListener);
            this.textView4.setOnClickListener(clickListener);
            this.sendCodeText.setOnClickListener(clickListener);
            this.verifyText.setOnClickListener(clickListener);
            this.twoEmptyTv.setOnClickListener(clickListener);
            this.forgetText.setOnClickListener(clickListener);
            this.helpText.setOnClickListener(clickListener);
            this.agreeText.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // Pushes smsCodeInput into passwordEdit, the view whose watcher writes edits back to
            // that LiveData.
            TextViewBindingAdapter.setText(this.passwordEdit, smsCodeInputValue);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            // Redraws textView4's background shape with loginButtonColor and, in a later argument,
            // loginButtonPressedColor. The btn_radius dimension is passed in two places. Every
            // other argument is zero or null.
            ShapeBindingAdapter.setShape(this.textView4, 0, loginButtonColor, 0, 0.0F, 0.0F, 0.0F, this.textView4.getResources().getDimension(com.zenvaro.jd100.R.dimen.btn_radius),
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0,
                    loginButtonPressedColor, 0, 0.0F, 0.0F, 0.0F, this.textView4.getResources().getDimension(com.zenvaro.jd100.R.dimen.btn_radius), 0.0F,
                    0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null,
                    null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null,
                    null, null, null, null, null, null);
        }
        // Pushes codeInput into codeEdit, with the same equal-text guard in setText that stops a
        // loop with its watcher.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.codeEdit, codeInputValue);
        }
    }

    /**
     * Sends a generic variable set, keyed by its BR id, to the typed setter and returns true. Any
     * other id returns false and changes nothing. A value of the wrong type makes the cast throw
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((com.dalbevel.ui.old_login.OldLoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
