/*
 * Binds a login form's views to a UnionLoginViewModel and one click listener, with two-way text
 * binding. Three inverse listeners copy the edited text of etAccount, etNewPassword and
 * etVerifyCode into the view model's account, code and password LiveData, and executeBindings
 * writes those values back into the same fields. Setters and LiveData change callbacks OR bits
 * into mDirtyFlags and request a rebind. executeBindings takes and clears those bits, then
 * recomputes and applies only the groups whose mask matches. The login-mode value picks which
 * input fields show and two texts, and the enabled value picks the colors of tvHint's background.
 * Every read or write of mDirtyFlags holds the lock on this.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.jd100.R;
import com.dalbevel.ui.unionlogin.UnionLoginViewModel;

import app.common.ShapeBindingAdapter;

public class UnionLoginBinding2 extends app.databinding.UnionLoginBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views found by id take slots 27 to 34. Slots 1 to 26 and the root at 0 come from view
        // tags, which makes the 35 slots requested below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_iv, 27);
        sViewsWithIds.put(R.id.user_iv, 28);
        sViewsWithIds.put(R.id.user_name_tv, 29);
        sViewsWithIds.put(R.id.union_login_ct, 30);
        sViewsWithIds.put(R.id.tip_view, 31);
        sViewsWithIds.put(R.id.mobile_et, 32);
        sViewsWithIds.put(R.id.captcha_text_input_layout, 33);
        sViewsWithIds.put(R.id.and_tv, 34);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Runs when etAccount's text changes, through the watcher attached on a full rebind, and
     * stores that text in the view model's account LiveData. With no view model, or a null
     * LiveData, the edit is dropped and nothing is stored.
     */
    private InverseBindingListener phoneTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.getValue()
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etAccount);
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel
            UnionLoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            MutableLiveData<String> viewModelPhone = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                // LiveData.setValue must be called on the main thread, and text watchers fire
                // there.
                viewModelPhone = viewModel.getAccountText();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone) != (null);
                if (viewModelPhoneJavaLangObjectNull) {
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same flow as the listener above, but etNewPassword's text goes into the code LiveData, which
     * executeBindings also reads back into etNewPassword.
     */
    private InverseBindingListener captchaTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.captcha.getValue()
            //         is viewModel.captcha.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etNewPassword);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.captcha != null
            boolean viewModelCaptchaJavaLangObjectNull = false;
            // viewModel
            UnionLoginViewModel viewModel = mViewModel;
            // viewModel.captcha
            MutableLiveData<String> viewModelCaptcha = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelCaptcha = viewModel.getCodeText();

                viewModelCaptchaJavaLangObjectNull = (viewModelCaptcha) != (null);
                if (viewModelCaptchaJavaLangObjectNull) {
                    viewModelCaptcha.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies etVerifyCode's text into the password LiveData. executeBindings writes that LiveData
     * back into etVerifyCode, which closes the two-way loop.
     */
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password.getValue()
            //         is viewModel.password.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = TextViewBindingAdapter.getTextString(etVerifyCode);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.password != null
            boolean viewModelPasswordJavaLangObjectNull = false;
            // viewModel
            UnionLoginViewModel viewModel = mViewModel;
            // viewModel.password
            MutableLiveData<String> viewModelPassword = null;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModelPassword = viewModel.getPasswordText();

                viewModelPasswordJavaLangObjectNull = (viewModelPassword) != (null);
                if (viewModelPasswordJavaLangObjectNull) {
                    viewModelPassword.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public UnionLoginBinding2(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 35 slots, covering every index from 0 to 34 used in the constructor
        // below.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private UnionLoginBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observed local fields, matching the registration ids 0 to 4 used
        // in executeBindings and onFieldChange. Views follow the superclass's parameter order, so
        // the slot numbers are not sequential.
        super(bindingComponent, root, 5
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (com.zenvaro.widget.StateImageView) bindings[3]
            , (com.zenvaro.widget.StateTextView) bindings[2]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (android.widget.FrameLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[22]
            , (com.zenvaro.widget.StateTextView) bindings[1]
            , (com.zenvaro.widget.StateTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (com.zenvaro.widget.StateTextView) bindings[5]
            , (com.dalbevel.widget.PhoneEditText) bindings[32]
            , (com.google.android.material.textfield.TextInputLayout) bindings[16]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.zenvaro.widget.StateTextView) bindings[25]
            , (android.view.View) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (com.zenvaro.widget.StateTextView) bindings[24]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            );
        // Clears the tags of the 27 views filled from tags, slots 0 to 26 including the root. The
        // views from the id table are not in this list.
        this.etAccount.setTag(null);
        this.tilAccount.setTag(null);
        this.etPassword.setTag(null);
        this.tilPassword.setTag(null);
        this.etCode.setTag(null);
        this.tilCode.setTag(null);
        this.tvLoginTab.setTag(null);
        this.ivClear.setTag(null);
        this.tvSendCode.setTag(null);
        this.etNewPassword.setTag(null);
        this.flCaptcha.setTag(null);
        this.ivEye.setTag(null);
        this.tvAgreement.setTag(null);
        this.tvForget.setTag(null);
        this.tvHint.setTag(null);
        this.tvResend.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tilPhone.setTag(null);
        this.etVerifyCode.setTag(null);
        this.tilVerifyCode.setTag(null);
        this.etInviteCode.setTag(null);
        this.tilInviteCode.setTag(null);
        this.etNickname.setTag(null);
        this.tilNickname.setTag(null);
        this.tvSubmit.setTag(null);
        this.tvUserAgreement.setTag(null);
        this.tvConfirm.setTag(null);
        // setRootTag links this binding to the root view, and invalidateAll queues the first full
        // rebind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs. No work is lost, because every mask tested in
            // executeBindings includes 0x80, so bit 7 alone makes every group recompute and apply.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including bit 7 from the constructor's invalidateAll, means a rebind is
        // still owed.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized(this) {
            // Bit 0x20 passes only the 0xa0 test in executeBindings, so a new listener is set on
            // the ten clickable views without re-reading any LiveData.
            mDirtyFlags |= 0x20L;
        }
        // Informs any property callbacks registered on this binding; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(111);
        super.requestRebind();
    }

    @Override
    public void setViewModel(UnionLoginViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 is in every LiveData mask (0xc1 to 0xd0) but not in 0xa0. A new view model
            // therefore re-reads and re-registers all five LiveData, replacing the old
            // registrations, while the click listeners are left as they are.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered under localFieldId changes. The id selects which of
        // bits 0 to 4 to set, and any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoginMode((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelPassword((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCaptcha((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelPhone((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoginMode(MutableLiveData<Boolean> viewModelLoginMode, int fieldId) {
        // Only fieldId 0 counts, which is the whole-value change a LiveData reports. Returning
        // true makes the binding schedule a rebind, which recomputes the mode-dependent views.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPassword(MutableLiveData<String> viewModelPassword, int fieldId) {
        // Bit 0x2 is read only by the 0xc2 tests, so only etVerifyCode's text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(MutableLiveData<Boolean> viewModelEnabled, int fieldId) {
        // Bit 0x4 drives the 0xc4 group: the tvHint colors are recomputed and its background is
        // set again.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaptcha(MutableLiveData<String> viewModelCaptcha, int fieldId) {
        // Bit 0x8 refreshes etNewPassword from the code LiveData through the 0xc8 group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhone(MutableLiveData<String> viewModelPhone, int fieldId) {
        // Bit 0x10 refreshes etAccount from the account LiveData through the 0xd0 group.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A change that arrives while the views are
        // being updated sets fresh bits and triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into locals, so every group in this pass uses the same listener and view
        // model.
        View.OnClickListener clickListener = this.mClickListener;
        UnionLoginViewModel viewModel = mViewModel;
        // These defaults stand when the view model or a value is null. Each is written to a view
        // only under the same mask that computes it.
        String loginModeText = null;
        int loginBtnColor = 0;
        int loginBtnPressedColor = 0;
        String viewModelPhoneGetValue = null;
        String viewModelPasswordGetValue = null;
        String viewModelCaptchaGetValue = null;
        String switchModeText = null;
        int passwordModeVisibility = 0;
        int captchaModeVisibility = 0;

        // 0xdf is every bit except 0x20, so a change to the click listener alone skips all
        // LiveData reads.
        if ((dirtyFlags & 0xdfL) != 0) {
            // Runs on a mode change (bit 0), a new view model (bit 6) or a full rebind (bit 7).
            if ((dirtyFlags & 0xc1L) != 0) {
                LiveData<Boolean> viewModelLoginMode = null;
                if (viewModel != null) {
                    // read viewModel.loginMode
                    viewModelLoginMode = viewModel.getPhoneLoginMode();
                }
                // Registers the LiveData under id 0 so its changes reach onFieldChange. Passing
                // null, when there is no view model, removes any earlier registration.
                updateLiveDataRegistration(0, viewModelLoginMode);

                Boolean viewModelLoginModeGetValue = null;
                if (viewModelLoginMode != null) {
                    // read viewModel.loginMode.getValue()
                    viewModelLoginModeGetValue = viewModelLoginMode.getValue();
                }
                // true means password login, a missing value means captcha login
                boolean passwordMode = viewModelLoginModeGetValue != null ? viewModelLoginModeGetValue : false;
                if (passwordMode) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;
                }
                // Example: with loginMode true, password-mode views get VISIBLE and captcha-mode
                // views GONE, tvResend shows change_to_login_captcha and tvUserAgreement shows
                // login_password. False or null gives the reverse.
                captchaModeVisibility = passwordMode ? View.GONE : View.VISIBLE;
                passwordModeVisibility = passwordMode ? View.VISIBLE : View.GONE;
                switchModeText = tvResend.getResources()
                        .getString(passwordMode ? R.string.change_to_login_captcha : R.string.change_to_login_password);
                loginModeText = passwordMode ?
                        tvUserAgreement.getResources().getString(R.string.login_password) :
                        tvUserAgreement.getResources().getString(R.string.login_captcha);
            }
            // Runs for bit 1, 6 or 7; the value feeds etVerifyCode.
            if ((dirtyFlags & 0xc2L) != 0) {
                LiveData<String> viewModelPassword = null;
                if (viewModel != null) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPasswordText();
                }
                updateLiveDataRegistration(1, viewModelPassword);

                if (viewModelPassword != null) {
                    // read viewModel.password.getValue()
                    viewModelPasswordGetValue = viewModelPassword.getValue();
                }
            }
            // Runs for bit 2, 6 or 7; the result feeds only tvHint's background colors.
            if ((dirtyFlags & 0xc4L) != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    // read viewModel.enabled
                    viewModelEnabled = viewModel.getLoginEnabled();
                }
                updateLiveDataRegistration(2, viewModelEnabled);

                Boolean viewModelEnabledGetValue = null;
                if (viewModelEnabled != null) {
                    // read viewModel.enabled.getValue()
                    viewModelEnabledGetValue = viewModelEnabled.getValue();
                }
                // A null LiveData or a null value counts as disabled.
                boolean enabled = viewModelEnabledGetValue != null ? viewModelEnabledGetValue : false;
                if (enabled) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                }
                // Enabled gives buttonBlue with buttonBluePressed. Disabled gives buttonBlueUnable
                // for both, so the two colors match.
                loginBtnPressedColor = enabled ?
                        ViewDataBinding.getColorFromResource(tvHint, R.color.buttonBluePressed) :
                        ViewDataBinding.getColorFromResource(tvHint, R.color.buttonBlueUnable);
                loginBtnColor = ViewDataBinding.getColorFromResource(tvHint,
                        enabled ? R.color.buttonBlue : R.color.buttonBlueUnable);
            }
            // Runs for bit 3, 6 or 7; the code LiveData's value goes into etNewPassword.
            if ((dirtyFlags & 0xc8L) != 0) {
                LiveData<String> viewModelCaptcha = null;
                if (viewModel != null) {
                    // read viewModel.captcha
                    viewModelCaptcha = viewModel.getCodeText();
                }
                updateLiveDataRegistration(3, viewModelCaptcha);

                if (viewModelCaptcha != null) {
                    // read viewModel.captcha.getValue()
                    viewModelCaptchaGetValue = viewModelCaptcha.getValue();
                }
            }
            // Runs for bit 4, 6 or 7; the account LiveData's value goes into etAccount.
            if ((dirtyFlags & 0xd0L) != 0) {
                LiveData<String> viewModelPhone = null;
                if (viewModel != null) {
                    // read viewModel.phone
                    viewModelPhone = viewModel.getAccountText();
                }
                updateLiveDataRegistration(4, viewModelPhone);

                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneGetValue = viewModelPhone.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            // The inverse listener writes this same LiveData from etAccount's text. The adapter
            // skips text equal to what is already shown, which keeps the round trip from looping.
            TextViewBindingAdapter.setText(this.etAccount, viewModelPhoneGetValue);
        }
        // Bit 7 alone. The text watchers and tvAgreement's fixed background are set once per full
        // rebind, because none of them depends on a variable.
        if ((dirtyFlags & 0x80L) != 0) {
            // Only the after-change callback is supplied. The adapter replaces any watcher it
            // attached to this view earlier, so repeated full rebinds do not stack listeners.
            TextViewBindingAdapter.setTextWatcher(this.etAccount, null, null, null, phoneTextListener);
            TextViewBindingAdapter.setTextWatcher(this.etNewPassword, null, null, null, captchaTextListener);
            // All arguments are positional. The only values that differ from the zero or null
            // defaults are the colorBlue and buttonPressed colors and the view_radius dimension.
            ShapeBindingAdapter.setShapeBackground(this.tvAgreement,
                    0, ViewDataBinding.getColorFromResource(this.tvAgreement, R.color.colorBlue), 0, 0f, 0f, 0f, this.tvAgreement.getResources().getDimension(R.dimen.view_radius), 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, ViewDataBinding.getColorFromResource(this.tvAgreement, R.color.buttonPressed), 0, 0f, 0f, 0f, this.tvAgreement.getResources().getDimension(R.dimen.view_radius), 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    null, null, null, null, null, null, null);
            TextViewBindingAdapter.setTextWatcher(this.etVerifyCode, null, null, null, passwordTextListener);
        }
        // Applies the visibilities and texts computed in the 0xc1 group. Both modes' views are set
        // on every pass, so switching modes also hides the other mode's views.
        if ((dirtyFlags & 0xc1L) != 0) {
            this.tilAccount.setVisibility(passwordModeVisibility);
            this.etPassword.setVisibility(passwordModeVisibility);
            this.tilPassword.setVisibility(passwordModeVisibility);
            this.etCode.setVisibility(passwordModeVisibility);
            this.tilCode.setVisibility(passwordModeVisibility);
            this.flCaptcha.setVisibility(captchaModeVisibility);
            TextViewBindingAdapter.setText(this.tvResend, switchModeText);
            this.tilPhone.setVisibility(captchaModeVisibility);
            this.tilVerifyCode.setVisibility(passwordModeVisibility);
            this.etInviteCode.setVisibility(captchaModeVisibility);
            this.tilInviteCode.setVisibility(captchaModeVisibility);
            this.etNickname.setVisibility(captchaModeVisibility);
            this.tilNickname.setVisibility(captchaModeVisibility);
            TextViewBindingAdapter.setText(this.tvUserAgreement, loginModeText);
        }
        // Sets the same listener on all ten clickable views, or clears it from them when the
        // listener is null.
        if ((dirtyFlags & 0xa0L) != 0) {
            this.tvLoginTab.setOnClickListener(clickListener);
            this.ivClear.setOnClickListener(clickListener);
            this.tvSendCode.setOnClickListener(clickListener);
            this.ivEye.setOnClickListener(clickListener);
            this.tvAgreement.setOnClickListener(clickListener);
            this.tvForget.setOnClickListener(clickListener);
            this.tvHint.setOnClickListener(clickListener);
            this.tvResend.setOnClickListener(clickListener);
            this.tvSubmit.setOnClickListener(clickListener);
            this.tvConfirm.setOnClickListener(clickListener);
        }
        // etNewPassword gets the code value, which is null, and so clears the field, when the view
        // model or its LiveData is null.
        if ((dirtyFlags & 0xc8L) != 0) {
            TextViewBindingAdapter.setText(this.etNewPassword, viewModelCaptchaGetValue);
        }
        // Same call shape as tvAgreement's background, with the login colors and btn_radius in
        // place of the fixed ones.
        if ((dirtyFlags & 0xc4L) != 0) {
            ShapeBindingAdapter.setShapeBackground(this.tvHint,
                    0, loginBtnColor, 0, 0f, 0f, 0f, this.tvHint.getResources().getDimension(R.dimen.btn_radius), 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, loginBtnPressedColor, 0, 0f, 0f, 0f, this.tvHint.getResources().getDimension(R.dimen.btn_radius), 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    0, null, 0, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, null, null, null, 0, 0, null, null, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f,
                    null, null, null, null, null, null, null);
        }
        // etVerifyCode shows the password LiveData, the same value passwordTextListener writes
        // from this field.
        if ((dirtyFlags & 0xc2L) != 0) {
            TextViewBindingAdapter.setText(this.etVerifyCode, viewModelPasswordGetValue);
        }
    }
    // bits 0-4: viewModel live data (loginMode, password, enabled, captcha, phone),
    // bit 5: clickListener, bit 6: viewModel, bit 7: full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Returns true only for the two known variable ids. A value of the wrong type for either
        // id fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((UnionLoginViewModel) variable);
        } else {
            // An unknown id leaves both variables untouched.
            variableSet = false;
        }
        return variableSet;
    }
}
