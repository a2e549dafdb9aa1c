/*
 * Binds a password change form to a view model through four LiveData slots and three two-way text
 * fields. Slot 0 holds the submit-enabled flag, slot 1 the password, slot 2 the account and slot 3
 * the verify code; their changes set bits 0x1, 0x2, 0x4 and 0x8. The click handler, the view model
 * and invalidateAll set bits 0x10, 0x20 and 0x40. executeBindings uses these bits to re-read only
 * the affected LiveData and refresh the matching views, and text watchers carry edits back into
 * the same LiveData.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.zenvaro.jd100.R;
import com.zenvaro.widget.StateHeadLayout;
import com.zenvaro.widget.StateTextView;
import com.dalbevel.ui.userinfo.PwdChangeViewModel;

public class PwdChangeBinding2 extends PwdChangeBinding {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.password_scroll, 6);
    viewIdMap.put(R.id.security_warning, 7);
    viewIdMap.put(R.id.hint_password_cb, 8);
    viewIdMap.put(R.id.tip_1, 9);
    viewIdMap.put(R.id.tip_2, 10);
    // Slots 6 to 11 are found by id only, while slots 1 to 5 and the root in slot 0 are tagged,
    // which gives the size 12 passed to mapBindings.
    viewIdMap.put(R.id.tip_3, 11);
  }


  /**
   * These are assigned in the constructor before invalidateAll, so they exist when the first
   * executeBindings installs them as text watchers.
   */
  private InverseBindingListener oldPwdListener;

  private InverseBindingListener newPwdListener;

  private InverseBindingListener confirmPwdListener;

  private  long dirtyFlags = -1L;

  /**
   * The slot numbers here must match the ones passed to updateLiveDataRegistration in
   * executeBindings, because each cast relies on that pairing.
   */
  @Override
  protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
    switch (localFieldId) {
      case 0 :
      return onEnabledChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
      return onNewPwdChanged((MutableLiveData<String>) object, fieldId);
      case 2 :
      return onOldPwdChanged((MutableLiveData<String>) object, fieldId);
      case 3 :
      return onConfirmPwdChanged((MutableLiveData<String>) object, fieldId);
    }
    return false;
  }

  private boolean onOldPwdChanged(MutableLiveData<String> AccountModel, int fieldId) {
    // LiveData changes arrive with field id 0; only then is the slot's bit set and true returned,
    // so the base class schedules a rebind.
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onEnabledChanged(MutableLiveData<Boolean> SubmitEnabled, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onNewPwdChanged(MutableLiveData<String> PwdModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onConfirmPwdChanged(MutableLiveData<String> CodeModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This sets only 0x40, yet every mask tested in executeBindings includes it, so a full
        // refresh re-reads all LiveData and reapplies every view.
        dirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The flags are copied and cleared under the lock, so a LiveData change during this pass sets
    // its bit again for a later pass.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    LiveData<String> viewModelPassword = null;
    PwdChangeViewModel viewModel = pwdChangeViewModel;
    String viewModelAccount = null;
    boolean viewModelSubmitEnabledGet = false;
    LiveData<String> viewModelCode = null;
    String viewModelCodeGet = null;
    String OldPwdViewModelAccountGet = null;
    LiveData<Boolean> viewModelSubmitEnabled = null;
    LiveData<String> viewModelAccountPassword = null;
    View.OnClickListener clickListener = this.clickListener;

    // 0x6f is the union of the four LiveData masks below; each is its slot bit plus 0x20 for a new
    // view model and 0x40 for a full refresh.
    if ((dirtyFlags & 0x6fL) != 0) {

        if ((dirtyFlags & 0x61L) != 0) {

                if (viewModel != null) {
                    viewModelSubmitEnabled = viewModel.getSubmitEnabled();
                }
                // Registering slot 0 observes the new LiveData and drops the old one, while
                // passing null, as happens with no view model, only unregisters. Updates then
                // arrive only while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelSubmitEnabled);
                // safeUnbox turns a missing LiveData or a null value into false, so the submit
                // text stays disabled until the flag is true.
                viewModelSubmitEnabledGet = safeUnbox(viewModelSubmitEnabled != null ? viewModelSubmitEnabled.getValue() : null);
        }
        if ((dirtyFlags & 0x62L) != 0) {

                if (viewModel != null) {
                    viewModelAccountPassword = viewModel.getPassword();
                }
                updateLiveDataRegistration(1, viewModelAccountPassword);

                if (viewModelAccountPassword != null) {
                    viewModelAccount = viewModelAccountPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x64L) != 0) {

                if (viewModel != null) {
                    // The account LiveData goes into slot 2 and is shown in accountEdit.
                    // oldPwdListener writes back through the same getter.
                    viewModelPassword = viewModel.getAccount();
                }
                updateLiveDataRegistration(2, viewModelPassword);

                if (viewModelPassword != null) {
                    OldPwdViewModelAccountGet = viewModelPassword.getValue();
                }
        }
        if ((dirtyFlags & 0x68L) != 0) {

                if (viewModel != null) {
                    viewModelCode = viewModel.getVerifyCode();
                }
                updateLiveDataRegistration(3, viewModelCode);

                if (viewModelCode != null) {
                    viewModelCodeGet = viewModelCode.getValue();
                }
        }
    }
    if ((dirtyFlags & 0x64L) != 0) {

        TextViewBindingAdapter.setText(this.accountEdit, OldPwdViewModelAccountGet);
    }
    if ((dirtyFlags & 0x40L) != 0) {

        // The watchers are installed only on a full refresh. The listeners read pwdChangeViewModel
        // when they fire, so a later view model change does not need them reinstalled.
        TextViewBindingAdapter.setTextWatcher(this.accountEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, oldPwdListener);
        TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, newPwdListener);
        TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmPwdListener);
    }
    if ((dirtyFlags & 0x62L) != 0) {

        // setText skips a value that is unchanged, so the write-back from newPwdListener does not
        // loop into another edit.
        TextViewBindingAdapter.setText(this.passwordEdit, viewModelAccount);
    }
    if ((dirtyFlags & 0x61L) != 0) {

        this.submitText.setEnabled(viewModelSubmitEnabledGet);
    }
    if ((dirtyFlags & 0x50L) != 0) {

        // Example: setOnClickHandler alone sets 0x10, which matches only the 0x50 mask, so just
        // these two listeners are reapplied and no LiveData is read.
        this.submitText.setOnClickListener(clickListener);
        this.sendCodeText.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0x68L) != 0) {

        TextViewBindingAdapter.setText(this.verifyCodeEdit, viewModelCodeGet);
    }
  }

  public PwdChangeBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewIdMap));
  }
  private PwdChangeBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4
      , (AppCompatEditText) bindings[1]
      , (AppCompatEditText) bindings[2]
      , (AppCompatTextView) bindings[5]
      , (StateTextView) bindings[3]
      , (StateHeadLayout) bindings[0]
      , (AppCompatCheckBox) bindings[8]
      , (AppCompatEditText) bindings[4]
      , (ScrollView) bindings[6]
      , (AppCompatTextView) bindings[7]
      , (AppCompatTextView) bindings[9]
      , (AppCompatTextView) bindings[10]
      , (AppCompatTextView) bindings[11]
      );
    this.accountEdit.setTag(null);
    this.passwordEdit.setTag(null);
    this.submitText.setTag(null);
    this.sendCodeText.setTag(null);
    this.headLayout.setTag(null);
    this.verifyCodeEdit.setTag(null);
    setRootTag(root);
    // two-way bindings: edited text is written back into the view model
    oldPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs on each text change of accountEdit; if the view model or its account LiveData
            // is missing, the edit is dropped without error.
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(accountEdit);
            com.dalbevel.ui.userinfo.PwdChangeViewModel viewModel = pwdChangeViewModel;
            boolean viewModelOldPwdAccountJavaLangObjectNull = false;
            MutableLiveData<String> viewModelOldPwd = null;



            viewModelOldPwdAccountJavaLangObjectNull = (viewModel) != (null);
            if (viewModelOldPwdAccountJavaLangObjectNull) {


                viewModelOldPwd = viewModel.getAccount();

                viewModelOldPwdAccountJavaLangObjectNull = (viewModelOldPwd) != (null);
                if (viewModelOldPwdAccountJavaLangObjectNull) {




                    // setValue must be called on the main thread, which holds for text watcher
                    // callbacks; the new value then comes back through slot 2 and sets bit 0x4.
                    viewModelOldPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    newPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(passwordEdit);
            com.dalbevel.ui.userinfo.PwdChangeViewModel viewModel = pwdChangeViewModel;
            boolean viewModelNewPwdPasswordJavaLangObjectNull = false;
            MutableLiveData<String> viewModelNewPwd = null;



            viewModelNewPwdPasswordJavaLangObjectNull = (viewModel) != (null);
            if (viewModelNewPwdPasswordJavaLangObjectNull) {


                // Example: typing in passwordEdit stores the text here, slot 1 reports the change
                // and sets bit 0x2, and the next pass matches only the 0x62 mask, so submitText's
                // enabled state is left alone.
                viewModelNewPwd = viewModel.getPassword();

                viewModelNewPwdPasswordJavaLangObjectNull = (viewModelNewPwd) != (null);
                if (viewModelNewPwdPasswordJavaLangObjectNull) {




                    viewModelNewPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    confirmPwdListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(verifyCodeEdit);
            com.dalbevel.ui.userinfo.PwdChangeViewModel viewModel = pwdChangeViewModel;
            boolean viewModelConfirmPwdCodeJavaLangObjectNull = false;
            MutableLiveData<String> viewModelConfirmPwd = null;



            viewModelConfirmPwdCodeJavaLangObjectNull = (viewModel) != (null);
            if (viewModelConfirmPwdCodeJavaLangObjectNull) {


                // Writes verifyCodeEdit's text into the verify code LiveData that slot 3 watches.
                viewModelConfirmPwd = viewModel.getVerifyCode();

                viewModelConfirmPwdCodeJavaLangObjectNull = (viewModelConfirmPwd) != (null);
                if (viewModelConfirmPwdCodeJavaLangObjectNull) {




                    viewModelConfirmPwd.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    invalidateAll();
  }
  @Override
  public void setOnClickHandler(View.OnClickListener ClickListener) {
    this.clickListener = ClickListener;
    synchronized(this) {
        // The handler goes into the same clickListener field that the 0x50 branch reads for both
        // submitText and sendCodeText.
        dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(111);
    super.requestRebind();
  }
  @Override
  public void setPwdChangeViewModel(com.dalbevel.ui.userinfo.PwdChangeViewModel ViewModel) {
    this.pwdChangeViewModel = ViewModel;
    synchronized(this) {
        // 0x20 matches all four LiveData masks, so a new view model makes every slot re-fetch and
        // re-register its LiveData; it does not match 0x40 or 0x50.
        dirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(184);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
    boolean variableSet = true;
    // Any other id returns false, telling the caller that this layout does not declare the
    // variable.
    if (com.zenvaro.jd100.BR.onClickHandler == variableId) {
      setOnClickHandler((View.OnClickListener) variable);
    } else if (com.zenvaro.jd100.BR.pwdChangeViewModel == variableId) {
      setPwdChangeViewModel((com.dalbevel.ui.userinfo.PwdChangeViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
}
