/*
 * Binds the login layout to a LoginViewModel and a shared click listener. Setters and changes in
 * observed LiveData or ObservableBoolean values set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits and updates only the views whose inputs
 * changed. Four observable slots are watched: account text, password text, protocol-checked flag
 * and login hint. Two inverse listeners write user edits of accountEt and passwordEt back into the
 * view model, which closes the two-way loop.
 */
package app.databinding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenvaro.jd100.R;
import com.dalbevel.ui.login.LoginViewModel;

import androidx.appcompat.content.res.AppCompatResources;
import app.common.ShapeBindingAdapter;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoginFragmentBinding extends LoginBinding {

    /**
     * The layout has no included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to their index in the bindings array. Only indexes 17 to 33 are listed here;
     * mapBindings finds the views at 0 to 16 by the binding tags that the constructor later
     * clears.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.statusBarView, 17);
        sViewsWithIds.put(R.id.login_topic_iv, 18);
        sViewsWithIds.put(R.id.login_step_iv, 19);
        sViewsWithIds.put(R.id.login_card_view, 20);
        sViewsWithIds.put(R.id.input_login_ct, 21);
        sViewsWithIds.put(R.id.sms_input_mobile_ll, 22);
        sViewsWithIds.put(R.id.sms_input_title_tv, 23);
        sViewsWithIds.put(R.id.mobile_et, 24);
        sViewsWithIds.put(R.id.agreement_tv, 25);
        sViewsWithIds.put(R.id.sms_input_code_ll, 26);
        sViewsWithIds.put(R.id.sms_login_title_tv, 27);
        sViewsWithIds.put(R.id.captcha_input_view, 28);
        sViewsWithIds.put(R.id.pwd_login_ct, 29);
        sViewsWithIds.put(R.id.pwd_login_title_tv, 30);
        sViewsWithIds.put(R.id.hint_password_cb, 31);
        sViewsWithIds.put(R.id.pwd_login_privacy_ll, 32);
        sViewsWithIds.put(R.id.pwd_login_agreement_tv, 33);
    }

    /**
     * The view at bindings index 3. It is kept here because executeBindings applies a shape to it.
     */
    private final android.view.View headerView;
    /**
     * One bit per input: 0x1 account LiveData, 0x2 password LiveData, 0x4 protocol flag, 0x8 login
     * hint, 0x10 click listener, 0x20 view model, 0x40 full rebind. It starts at -1 (all bits
     * set), so hasPendingBindings reports true until the constructor's invalidateAll replaces it
     * with 0x40.
     */
    private long mDirtyFlags = -1L;

    public LoginFragmentBinding(DataBindingComponent bindingComponent, android.view.View root) {
        // mapBindings walks root and fills a 34-entry array (indexes 0 to 33) that the private
        // constructor casts into typed views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 34, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBinding(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // Passes 4 as the local field count, which matches the slots 0 to 3 handled in
        // onFieldChange. Each index must point to a view of the cast type, or the cast throws at
        // runtime.
        super(bindingComponent, root, 4, (androidx.appcompat.widget.AppCompatEditText) bindings[9], null, (androidx.appcompat.widget.AppCompatTextView) bindings[25], (com.dalbevel.widget.CaptchaInputView) bindings[28], (com.zenvaro.widget.StateTextView) bindings[13], (androidx.appcompat.widget.AppCompatImageView) bindings[6], (androidx.appcompat.widget.AppCompatImageView) bindings[11], (com.zenvaro.widget.StateImageView) bindings[1], (androidx.appcompat.widget.AppCompatTextView) bindings[7], (androidx.appcompat.widget.AppCompatImageView) bindings[16], (com.zenvaro.widget.StateTextView) bindings[14], (androidx.appcompat.widget.AppCompatTextView) bindings[4], (androidx.appcompat.widget.AppCompatCheckBox) bindings[31], null, (androidx.constraintlayout.widget.ConstraintLayout) bindings[21], (androidx.appcompat.widget.AppCompatTextView) bindings[12], (com.dalbevel.widget.cardview.CardView) bindings[20], (androidx.appcompat.widget.AppCompatImageView) bindings[19], (androidx.appcompat.widget.AppCompatImageView) bindings[18], (com.dalbevel.widget.PhoneEditText) bindings[24], (androidx.appcompat.widget.AppCompatEditText) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[33], (androidx.appcompat.widget.AppCompatImageView) bindings[15], (androidx.constraintlayout.widget.ConstraintLayout) bindings[29], (android.widget.LinearLayout) bindings[32], (androidx.appcompat.widget.AppCompatTextView) bindings[30], null, (androidx.appcompat.widget.AppCompatTextView) bindings[8], (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.widget.LinearLayout) bindings[26], (android.view.View) bindings[22], (androidx.appcompat.widget.AppCompatTextView) bindings[23], (androidx.appcompat.widget.AppCompatTextView) bindings[27], (com.zenvaro.widget.StatusBarView) bindings[17], (android.view.View) bindings[2]);
        // Clears the binding tags that mapBindings used to find these views. setRootTag then ties
        // root to this binding.
        this.accountEt.setTag(null);
        this.passwordToggleIcon.setTag(null);
        this.ivClearAccount.setTag(null);
        this.ivClearCode.setTag(null);
        this.codeDivider.setTag(null);
        this.loginText.setTag(null);
        this.forgotText.setTag(null);
        this.backIcon.setTag(null);
        this.agreementText.setTag(null);
        this.loginTipText.setTag(null);
        this.headerView = (android.view.View) bindings[3];
        this.headerView.setTag(null);
        this.passwordEt.setTag(null);
        this.helpText.setTag(null);
        this.ivLogo.setTag(null);
        this.getCaptchaTv.setTag(null);
        this.contentLayout.setTag(null);
        this.loginButton.setTag(null);
        this.setRootTag(root);
        // Marks every input dirty so the first executeBindings sets the watchers, the header
        // shape, the listeners and all texts.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x40 is part of every mask that executeBindings tests
                // (0x6f, 0x61, 0x62, 0x64, 0x68, 0x50), so this bit alone forces every branch.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true for the initial -1 and for any bits set since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // The field is written before the bit is set. executeBindings reads mClickListener only
        // after taking the flags, so it sees this listener. Bit 0x10 then reapplies it to all
        // twelve clickable views.
        this.mClickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(111);
        super.requestRebind();
    }
    @Override
    public void setViewModel(LoginViewModel ViewModel) {
        // Bit 0x20 is in all four data masks. A new model therefore makes executeBindings re-fetch
        // every observable from it and move all four registrations to the new objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(184);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration or
        // updateRegistration in executeBindings. The return value tells the base class whether to
        // schedule a rebind, so unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangePhoneData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeCodeData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeCheckedState((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeLoginTitleData((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePhoneData(androidx.lifecycle.MutableLiveData<java.lang.String> PhoneData, int fieldId) {
        // LiveData observers report changes with field id 0. Any other id is ignored and sets no
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCodeData(androidx.lifecycle.MutableLiveData<java.lang.String> CodeData, int fieldId) {
        // Same rule as for slot 0. Bit 0x2 later refreshes passwordEt's text and the visibility of
        // ivClearCode.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCheckedState(androidx.databinding.ObservableBoolean CheckedState, int fieldId) {
        // An ObservableBoolean reports a change of its value with id 0. Bit 0x4 later swaps the
        // drawables on ivClearAccount and ivLogo.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 is the login-hint (account) LiveData registered in executeBindings; its bit 0x8 rebinds the text
     * of accountEt.
     */
    private boolean onChangeLoginTitleData(androidx.lifecycle.MutableLiveData<java.lang.String> LoginTitleData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock. A change that arrives while views are
        // being updated then sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.mClickListener;
        com.dalbevel.ui.login.LoginViewModel viewModel = this.mViewModel;
        java.lang.String smsSentText = null;
        java.lang.String viewModelCodeLiveDataValue = null;
        boolean viewModelCodeLiveDataValueIsNull = false;
        android.graphics.drawable.Drawable firstCheckDrawable = null;
        android.graphics.drawable.Drawable secondCheckDrawable = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxMLoginTitleDataGetValue = null;
        // Values are fetched only when a data, view-model or full-rebind bit is set. Otherwise the
        // locals keep their null or false defaults, which nothing uses, because every view update
        // below has a mask inside 0x6f.
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> mPhoneData = null;
                if(viewModel != null) {
                    mPhoneData = viewModel.getAccountLiveData();
                }
                // Moves slot 0's observer to the current account LiveData, or drops it when there
                // is no model or LiveData. Later account changes then reach onChangePhoneData.
                updateLiveDataRegistration(0, mPhoneData);

                // A fixed prefix followed by the account value. With no model or LiveData, or a
                // null value, string concatenation appends the text "null".
                smsSentText = "\u77ed\u4fe1\u5df2\u7ecf\u53d1\u9001\u81f3 " + (mPhoneData != null ? mPhoneData.getValue() : null);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> mCodeData = null;
                if(viewModel != null) {
                    mCodeData = viewModel.getPasswordLiveData();
                }
                updateLiveDataRegistration(1, mCodeData);

                if (mCodeData != null) {
                    viewModelCodeLiveDataValue = mCodeData.getValue();
                }
                // Null is kept apart from empty. 0x1000 marks a null code and 0x800 a non-null
                // one, and only a set 0x800 lets the length be measured below.
                viewModelCodeLiveDataValueIsNull = viewModelCodeLiveDataValue == null;
                if((dirtyFlags & 0x62L) != 0) {
                    if(viewModelCodeLiveDataValueIsNull) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                androidx.databinding.ObservableBoolean viewModelProtocolChecked = null;
                if(viewModel != null) {
                    viewModelProtocolChecked = viewModel.getProtocolChecked();
                }
                // Slot 2 uses updateRegistration because ObservableBoolean is a data-binding
                // observable, not LiveData.
                updateRegistration(2, viewModelProtocolChecked);

                // A missing flag object counts as unchecked.
                boolean flagIsChecked = false;
                if (viewModelProtocolChecked != null) {
                    flagIsChecked = viewModelProtocolChecked.get();
                }
                if((dirtyFlags & 0x64L) != 0) {
                    if(flagIsChecked) {
                            dirtyFlags |= 0x100L | 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x80L | 0x2000L;
                    }
                }
                // Each view loads its drawable with its own context. Checked picks the tick
                // drawable, unchecked the empty round one.
                firstCheckDrawable = AppCompatResources.getDrawable(this.ivClearAccount.getContext(), (flagIsChecked) ? (R.drawable.ic_radio_round_checked_tick) : (R.drawable.ic_radio_round_unchecked));
                secondCheckDrawable = AppCompatResources.getDrawable(this.ivLogo.getContext(), (flagIsChecked) ? (R.drawable.ic_radio_round_checked_tick) : (R.drawable.ic_radio_round_unchecked));
            }
            if ((dirtyFlags & 0x68L) != 0) {
                androidx.lifecycle.LiveData<java.lang.String> mLoginTitleData = null;
                if(viewModel != null) {
                    mLoginTitleData = viewModel.getLoginHintLiveData();
                }
                // Slot 3 drives accountEt's text, and phoneCallback writes accountEt edits back
                // into this same LiveData.
                updateLiveDataRegistration(3, mLoginTitleData);

                if (mLoginTitleData != null) {
                    androidxDatabindingViewDataBindingSafeUnboxMLoginTitleDataGetValue = mLoginTitleData.getValue();
                }
            }
        }
        // the clear button hides while the code is null or empty
        boolean viewModelCodeLiveDataValueLengthInt0Int1 = (dirtyFlags & 0x800L) != 0
                && (viewModelCodeLiveDataValue != null ? viewModelCodeLiveDataValue.length() : 0) == 0;
        // The default of 0 is never shown, because the value is applied only under mask 0x62,
        // where it is always recomputed first.
        int viewModelCodeLiveDataValueLengthViewVISIBLEViewGONE = 0;
        if ((dirtyFlags & 0x62L) != 0) {
            // A null code skipped the length check, so it is forced to count as empty here. Worked
            // values: null gives GONE, "" gives length 0 and GONE, "ab" gives length 2 and
            // VISIBLE.
            if (viewModelCodeLiveDataValueIsNull) {
                viewModelCodeLiveDataValueLengthInt0Int1 = true;
            }
            if((dirtyFlags & 0x62L) != 0) {
                if(viewModelCodeLiveDataValueLengthInt0Int1) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            viewModelCodeLiveDataValueLengthViewVISIBLEViewGONE = ((viewModelCodeLiveDataValueLengthInt0Int1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // TextViewBindingAdapter.setText leaves the view alone when the text is unchanged. A
            // value that came from the user's own edit therefore does not reset the field.
            TextViewBindingAdapter.setText(this.accountEt, androidxDatabindingViewDataBindingSafeUnboxMLoginTitleDataGetValue);
        }
        // Runs only on a full rebind, from the constructor or invalidateAll. setTextWatcher swaps
        // out the watcher it attached before, so repeated full rebinds do not stack watchers.
        if ((dirtyFlags & 0x40L) != 0) {
            // The last argument is the listener that fires after each text change. Every edit of
            // accountEt runs phoneCallback.
            TextViewBindingAdapter.setTextWatcher(this.accountEt, null, null, null, phoneCallback);
            // Every argument is a constant, so headerView's shape only needs applying on a full
            // rebind.
            ShapeBindingAdapter.applyShape(this.headerView, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 18.0F, 0.0F, 18.0F, 0.0F, -2628097, -722689, -722689, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, null, null, null, 0, 0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F,
                    0.0F, 0.0F, 0.0F, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null, 0,
                    0, null, null, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, null, null, null,
                    null, null, null, null);
            // codeCallback copies passwordEt edits into the password LiveData.
            TextViewBindingAdapter.setTextWatcher(this.passwordEt, null, null, null, codeCallback);
        }
        // Runs when the listener changes (0x10) or on a full rebind. A null listener is passed on
        // as null, which removes the click handler from all twelve views.
        if ((dirtyFlags & 0x50L) != 0) {
            this.passwordToggleIcon.setOnClickListener(clickListener);
            this.ivClearAccount.setOnClickListener(clickListener);
            this.ivClearCode.setOnClickListener(clickListener);
            this.codeDivider.setOnClickListener(clickListener);
            this.forgotText.setOnClickListener(clickListener);
            this.backIcon.setOnClickListener(clickListener);
            this.agreementText.setOnClickListener(clickListener);
            this.loginTipText.setOnClickListener(clickListener);
            this.helpText.setOnClickListener(clickListener);
            this.ivLogo.setOnClickListener(clickListener);
            this.getCaptchaTv.setOnClickListener(clickListener);
            this.loginButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // Both drawables come from the same flag value, so the two views always show the same
            // checked state.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivClearAccount, firstCheckDrawable);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivLogo, secondCheckDrawable);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The visibility and the text come from the same read of the password value, so they
            // cannot disagree within one pass.
            this.ivClearCode.setVisibility(viewModelCodeLiveDataValueLengthViewVISIBLEViewGONE);
            TextViewBindingAdapter.setText(this.passwordEt, viewModelCodeLiveDataValue);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The account string built from slot 0 with its fixed prefix.
            TextViewBindingAdapter.setText(this.loginText, smsSentText);
        }
    }
    /**
     * Two-way binding for accountEt: copies its text into the login-hint (account) LiveData. An edit is dropped while
     * no view model or LiveData is set. setValue must run on the main thread, where text-change
     * callbacks arrive.
     */
    private class androidxDatabindingInverseBindingListenerImpl implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.getLoginHintLiveData().getValue()
            //         is viewModel.getLoginHintLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(accountEt);
            // localize variables for thread safety
            // viewModel
            com.dalbevel.ui.login.LoginViewModel viewModel = LoginFragmentBinding.this.mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getLoginHintLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneData = null;
            // viewModel.getLoginHintLiveData() != null
            boolean viewModelPhoneDataJavaLangObjectNull = false;



            // The model is read once into a local, so the null check and the later calls use the
            // same instance.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhoneData = viewModel.getLoginHintLiveData();

                viewModelPhoneDataJavaLangObjectNull = (viewModelPhoneData) != (null);
                if (viewModelPhoneDataJavaLangObjectNull) {




                    // setValue notifies the slot 3 observer, which sets 0x8 and rebinds accountEt.
                    // setText then finds the text unchanged and stops the loop.
                    viewModelPhoneData.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    }
    /**
     * Same as for accountEt, but copies the text of passwordEt into the password LiveData, with the same null
     * checks.
     */
    private class androidxDatabindingInverseBindingListenerImpl2 implements androidx.databinding.InverseBindingListener {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPasswordLiveData().getValue()
            //         is viewModel.getPasswordLiveData().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg0 = TextViewBindingAdapter.getTextString(passwordEt);
            // localize variables for thread safety
            // viewModel.getPasswordLiveData() != null
            boolean viewModelCodeDataJavaLangObjectNull = false;
            // viewModel.getPasswordLiveData()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCodeData = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.dalbevel.ui.login.LoginViewModel viewModel = LoginFragmentBinding.this.mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCodeData = viewModel.getPasswordLiveData();

                viewModelCodeDataJavaLangObjectNull = (viewModelCodeData) != (null);
                if (viewModelCodeDataJavaLangObjectNull) {




                    // setValue notifies the slot 1 observer, which sets 0x2. For example, clearing
                    // the field stores "" and the next pass hides ivClearCode.
                    viewModelCodeData.setValue(((java.lang.String) callbackArg0));
                }
            }
        }
    }
    /**
     * One instance per binding, reused on every rebind. It reads mViewModel when it fires, so it
     * always writes to the model that is current at that moment.
     */
    private androidxDatabindingInverseBindingListenerImpl phoneCallback = new androidxDatabindingInverseBindingListenerImpl();
    private androidxDatabindingInverseBindingListenerImpl2 codeCallback = new androidxDatabindingInverseBindingListenerImpl2();

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // Returns true only for the clickListener and viewModel ids. Any other id returns false,
        // so a caller can tell the variable does not belong to this layout.
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
