/*
 * Binds the login form to a login view model and a shared click listener. The view model's
 * account, password and login hint LiveData, plus its protocol-checked ObservableBoolean, are
 * observed in four slots. A change in any of them, or a new listener or view model, sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags and refreshes
 * only the views whose bits are set. Two inverse listeners carry typed text back into the view
 * model, so edits flow both ways.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.widget.StateImageView;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.login.LoginViewModel;
import com.dalbevel.widget.CaptchaInputView;
import com.dalbevel.widget.PhoneEditText;
import com.zenvaro.widget.StatusBarView;
import com.dalbevel.widget.cardview.CardView;

import app.common.ShapeBindingAdapter;

public class LoginFormBinding extends LoginBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Views listed here are found by id alone and get no bound values. They take indexes 15 to 31,
    // after the bound views at 0 to 14.
    sViewsWithIds.put(com.zenvaro.jd100.R.id.statusBarView, 15);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.login_topic_iv, 16);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.input_card_view, 17);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.input_login_ct, 18);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.sms_input_mobile_ll, 19);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.sms_input_title_tv, 20);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.mobile_et, 21);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.agreement_ll, 22);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.agreement_tv, 23);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.sms_input_code_ll, 24);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.sms_login_title_tv, 25);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.captcha_input_view, 26);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.pwd_login_ct, 27);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.pwd_login_title_tv, 28);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.hint_password_cb, 29);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.pwd_login_privacy_ll, 30);
    sViewsWithIds.put(com.zenvaro.jd100.R.id.pwd_login_agreement_tv, 31);
  }

  /**
   * Only this binding holds this view, and it receives the constant shape on full rebinds.
   */
  private final View clickView;

  // Writes the text typed into accountInput back to the view model's phone value.
  private InverseBindingListener mobileWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String viewModelNormalPhoneInput = TextViewBindingAdapter.getTextString(LoginFormBinding.this.accountEt);
      LoginViewModel viewModel = LoginFormBinding.this.mViewModel;
      // If there is no view model, or its LiveData is null, the typed text is dropped rather than
      // stored, and nothing throws.
      if (viewModel != null) {
        MutableLiveData<String> viewModelPhone = viewModel.getLoginHintLiveData();
        if (viewModelPhone != null) {
          // This LiveData is observed in slot 3, so setValue sets bit 0x8. The rebind's setText
          // then finds the same text already in the field and leaves it alone, so no loop forms.
          viewModelPhone.setValue(viewModelNormalPhoneInput);
        }
      }
    }
  };
  // Writes the text typed into codeInput back to the view model's code value.
  private InverseBindingListener codeWatcher = new InverseBindingListener() {
    @Override
    public void onChange() {
      String viewModelNormalCodeInput = TextViewBindingAdapter.getTextString(LoginFormBinding.this.passwordEt);
      LoginViewModel viewModel = LoginFormBinding.this.mViewModel;
      if (viewModel != null) {
        MutableLiveData<String> viewModelCode = viewModel.getPasswordLiveData();
        if (viewModelCode != null) {
          // The password LiveData is observed in slot 1, so this write comes back as bit 0x2 and
          // is checked by the same equality test in setText.
          viewModelCode.setValue(viewModelNormalCodeInput);
        }
      }
    }
  };
  /**
   * The bits are 0x1 to 0x8 for observer slots 0 to 3, 0x10 for the click listener, 0x20 for the
   * view model and 0x40 for a full rebind. Every bit is set at start until the constructor's
   * invalidateAll replaces the value.
   */
  private long mDirtyFlags = -1L;

  public LoginFormBinding(androidx.databinding.DataBindingComponent bindingComponent,
      View root) {
    // Thirty-two slots are used: the 15 tagged views plus the 17 id-only views from the map.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }

  private LoginFormBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Four observer slots match the four cases in onFieldChange. The arguments are positional, so
    // each index must land on the parameter for the right view. A null stands for a view the
    // parent declares but this layout lacks, so that field stays null.
    super(bindingComponent, root, 4
        , (AppCompatEditText) bindings[9]
        , (LinearLayout) bindings[22]
        , (AppCompatTextView) bindings[23]
        , (CaptchaInputView) bindings[26]
        , (StateTextView) bindings[13]
        , (AppCompatImageView) bindings[6]
        , (AppCompatImageView) bindings[11]
        , (StateImageView) bindings[1]
        , (AppCompatTextView) bindings[7]
        , null
        , null
        , (AppCompatTextView) bindings[3]
        , (AppCompatCheckBox) bindings[29]
        , (CardView) bindings[17]
        , (ConstraintLayout) bindings[18]
        , (AppCompatTextView) bindings[12]
        // The input card is also the login card the screen measures (phoneLayout); landscape has no other.
        , (CardView) bindings[17]
        , null
        , (AppCompatImageView) bindings[16]
        , (PhoneEditText) bindings[21]
        , (AppCompatEditText) bindings[10]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[31]
        , (AppCompatImageView) bindings[14]
        , (ConstraintLayout) bindings[27]
        , (LinearLayout) bindings[30]
        , (AppCompatTextView) bindings[28]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[8]
        , (ConstraintLayout) bindings[0]
        , (LinearLayout) bindings[24]
        , (View) bindings[19]
        , (AppCompatTextView) bindings[20]
        , (AppCompatTextView) bindings[25]
        , (StatusBarView) bindings[15]
        , null
        );
    // Bound views carry a tag in the layout so that mapBindings can find them. Clearing the tag
    // afterwards leaves setTag free for other code.
    this.accountEt.setTag(null);
    this.getCaptchaTv.setTag(null);
    this.ivClearAccount.setTag(null);
    this.ivLogo.setTag(null);
    this.passwordToggleIcon.setTag(null);
    this.loginTipText.setTag(null);
    this.protocolText.setTag(null);
    this.tvAccountLogin.setTag(null);
    // clickView is not a parent field, so it is cast and stored here before its tag is cleared.
    this.clickView = (View) bindings[2];
    this.clickView.setTag(null);
    this.passwordEt.setTag(null);
    this.forgotText.setTag(null);
    this.backIcon.setTag(null);
    this.subtitleText.setTag(null);
    this.tipText.setTag(null);
    this.contentLayout.setTag(null);
    // setRootTag links the root view to this binding so that lookups from the root find it.
    // invalidateAll then schedules the first full bind with bit 0x40.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing is enough, because 0x40 is in every mask that executeBindings
      // tests, so a full pass refreshes all views anyway.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setClickListener(android.view.View.OnClickListener ClickListener) {
    // The listener is stored before the bit is set, so the next pass reads the new value. Bit 0x10
    // alone runs only the click block: 0x10 & 0x50 is nonzero, while 0x10 & 0x6f is zero.
    this.mClickListener = ClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    // Announces the change to property callbacks on this binding before the rebind is requested.
    notifyPropertyChanged(111);
    super.requestRebind();
  }
  @Override
  public void setViewModel(com.dalbevel.ui.login.LoginViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x20 is in every value mask (0x61, 0x62, 0x64, 0x68). So swapping the view model
      // re-reads all four observables and moves each observer registration onto the new objects.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(184);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot number passed to the registration calls in executeBindings. Any
    // other slot returns false and triggers no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelSelected((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelSms((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
    // Only fieldId 0, a change of the observed value itself, counts. Returning true tells the base
    // class to request a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCode, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Slot 2 holds the protocol flag, and its bit 0x4 drives only the two check-state icons.
   */
  private boolean onChangeViewModelSelected(androidx.databinding.ObservableBoolean ViewModelSelected, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelSms(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSms, int fieldId) {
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
    long dirtyFlags = 0;
    // The flags are read and cleared under the lock in one step. A change that lands while views
    // are being updated sets a fresh bit and is bound in the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<String> viewModelSms = null;
    String viewModelSmsGetValueJavaLangString = null;
    LiveData<String> viewModelPhone = null;
    String viewModelPhoneGetValueJavaLangString = null;
    String smsSentText = null;
    View.OnClickListener clickListener = mClickListener;
    ObservableBoolean viewModelSelected = null;
    boolean viewModelSelectedGet = false;
    LiveData<String> viewModelCode = null;
    Drawable viewModelSelectedGetClearPhoneIconAndroidDrawableIcRadioRoundCheckedTickClearPhoneIconAndroidDrawableIcRadioRoundUnchecked = null;
    String viewModelCodeGetValueJavaLangString = null;
    Drawable viewModelSelectedGetCloseIconAndroidDrawableIcRadioRoundCheckedTickCloseIconAndroidDrawableIcRadioRoundUnchecked = null;
    // The view model is read once into a local. If it is null, each observer slot is cleared, the
    // text inputs get null, the tip text ends in null, and both icons show the unchecked drawable.
    LoginViewModel viewModel = mViewModel;

    // Mask 0x6f covers the four observer bits plus the view-model and full-rebind bits, so a
    // listener-only change (0x10) skips every value lookup.
    if ((dirtyFlags & 0x6fL) != 0) {

        if ((dirtyFlags & 0x61L) != 0) {
          if ((viewModel) != (null)) {
            viewModelSms = viewModel.getAccountLiveData();
          }
          // Registering slot 0 with the LiveData just fetched replaces the earlier observer, so
          // only the current view model's object is watched, and a null removes the observer.
          // LiveData is observed only while a lifecycle owner is set on this binding.
          updateLiveDataRegistration(0, viewModelSms);

          if ((viewModelSms) != (null)) {
            viewModelSmsGetValueJavaLangString = viewModelSms.getValue();
          }

          // The fixed prefix is joined to the value by string concatenation, so a null value
          // yields the prefix followed by the word null. A value of "123" gives the prefix, its
          // trailing space, then "123".
          smsSentText = "\u77ed\u4fe1\u5df2\u7ecf\u53d1\u9001\u81f3 " + viewModelSmsGetValueJavaLangString;
        }
        if ((dirtyFlags & 0x62L) != 0) {
          if ((viewModel) != (null)) {
            viewModelCode = viewModel.getPasswordLiveData();
          }
          updateLiveDataRegistration(1, viewModelCode);

          if ((viewModelCode) != (null)) {
            viewModelCodeGetValueJavaLangString = viewModelCode.getValue();
          }
        }
        if ((dirtyFlags & 0x64L) != 0) {
          if ((viewModel) != (null)) {
            viewModelSelected = viewModel.getProtocolChecked();
          }
          // The protocol flag is an ObservableBoolean, so it uses updateRegistration rather than
          // the LiveData variant.
          updateRegistration(2, viewModelSelected);

          if ((viewModelSelected) != (null)) {
            viewModelSelectedGet = viewModelSelected.get();
          }
        if((dirtyFlags & 0x64L) != 0) {
          if(viewModelSelectedGet) {
                dirtyFlags |= 0x100L;
                dirtyFlags |= 0x400L;
          }
          else {
                dirtyFlags |= 0x80L;
                dirtyFlags |= 0x200L;
          }
        }

        // True picks the checked-tick drawable and false the unchecked one. The same choice goes
        // to both icons, each resolved through its own view's context.
        viewModelSelectedGetClearPhoneIconAndroidDrawableIcRadioRoundCheckedTickClearPhoneIconAndroidDrawableIcRadioRoundUnchecked = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivClearAccount.getContext(), viewModelSelectedGet ? com.zenvaro.jd100.R.drawable.ic_radio_round_checked_tick : com.zenvaro.jd100.R.drawable.ic_radio_round_unchecked);
        viewModelSelectedGetCloseIconAndroidDrawableIcRadioRoundCheckedTickCloseIconAndroidDrawableIcRadioRoundUnchecked = androidx.appcompat.content.res.AppCompatResources.getDrawable(backIcon.getContext(), viewModelSelectedGet ? com.zenvaro.jd100.R.drawable.ic_radio_round_checked_tick : com.zenvaro.jd100.R.drawable.ic_radio_round_unchecked);
        }
        if ((dirtyFlags & 0x68L) != 0) {
          if ((viewModel) != (null)) {
            viewModelPhone = viewModel.getLoginHintLiveData();
          }
          // Slot 3 watches the login hint LiveData, whose value fills the account input.
          // mobileWatcher writes to the same object.
          updateLiveDataRegistration(3, viewModelPhone);

          if ((viewModelPhone) != (null)) {
            viewModelPhoneGetValueJavaLangString = viewModelPhone.getValue();
          }
        }
    }
    // Views are set only for bits that changed. For example, a protocol toggle sets 0x4, which
    // passes the 0x64 test and no other test, so only the two icons change.
    if ((dirtyFlags & 0x68L) != 0) {
        // setText compares the value with the current text and skips equal values. This keeps the
        // cursor in place and stops the inverse watcher from echoing its own write.
        TextViewBindingAdapter.setText(this.accountEt, viewModelPhoneGetValueJavaLangString);
    }
    // The watchers and the shape use objects or constants that never change, so they are applied
    // only on a full rebind.
    if ((dirtyFlags & 0x40L) != 0) {
        TextViewBindingAdapter.setTextWatcher(this.accountEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, mobileWatcher);
        // Every argument is a constant passed by position, so what each one sets follows the
        // adapter's parameter list.
        ShapeBindingAdapter.setShape(this.clickView, 0, null, 0, 0.0F, 0.0F, 0.0F, 0.0F, 18.0F, 0.0F, 18.0F, 0.0F, -2628097, -722689, -722689, 0,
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
        TextViewBindingAdapter.setTextWatcher(this.passwordEt, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, codeWatcher);
    }
    if ((dirtyFlags & 0x50L) != 0) {
        // The same listener, possibly null, goes to each of these ten views. One handler sees
        // clicks from all of them and has only the view argument to tell them apart.
        this.getCaptchaTv.setOnClickListener(clickListener);
        this.ivClearAccount.setOnClickListener(clickListener);
        this.ivLogo.setOnClickListener(clickListener);
        this.passwordToggleIcon.setOnClickListener(clickListener);
        this.protocolText.setOnClickListener(clickListener);
        this.tvAccountLogin.setOnClickListener(clickListener);
        this.forgotText.setOnClickListener(clickListener);
        this.backIcon.setOnClickListener(clickListener);
        this.subtitleText.setOnClickListener(clickListener);
        this.tipText.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x64L) != 0) {
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivClearAccount, viewModelSelectedGetClearPhoneIconAndroidDrawableIcRadioRoundCheckedTickClearPhoneIconAndroidDrawableIcRadioRoundUnchecked);
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.backIcon, viewModelSelectedGetCloseIconAndroidDrawableIcRadioRoundCheckedTickCloseIconAndroidDrawableIcRadioRoundUnchecked);
    }
    if ((dirtyFlags & 0x61L) != 0) {
        // The tip text updates from slot 0, a view-model change or a full rebind.
        TextViewBindingAdapter.setText(this.loginTipText, smsSentText);
    }
    if ((dirtyFlags & 0x62L) != 0) {
        // The password text comes back from slot 1. Together with codeWatcher this forms a two-way
        // link, guarded by setText's equality check.
        TextViewBindingAdapter.setText(this.passwordEt, viewModelCodeGetValueJavaLangString);
    }
  }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        boolean variableSet = true;
        // The variable ids are compared in turn. An unknown id leaves all state untouched and
        // returns false, so the caller learns that the variable is not part of this layout.
        if (com.zenvaro.jd100.BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        } else if (com.zenvaro.jd100.BR.viewModel == variableId) {
            setViewModel((com.dalbevel.ui.login.LoginViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
