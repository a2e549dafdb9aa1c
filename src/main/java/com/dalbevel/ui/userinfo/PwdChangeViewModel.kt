/*
 * Backs a password change or recovery form with one LiveData per field. It works out whether the
 * form may be submitted, requests an SMS code and sends the new password with that code. Both
 * requests run in viewModelScope and post their results to LiveData for the UI to observe.
 */
package com.dalbevel.ui.userinfo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.StringUtils
import com.dalbevel.utils.Utils
import kotlinx.coroutines.launch
import app.network.ApiResponse
import result.ApiResult
import result.RetrofitClient

class PwdChangeViewModel : BaseViewModel() {

    val changeResult: MutableLiveData<ApiResult<ApiResponse>> = MutableLiveData()
    val submitEnabled = MutableLiveData<Boolean>()
    val codeSent = MutableLiveData<Boolean>()

    val account = MutableLiveData<String>()
    val verifyCode = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    val isFindPwd = MutableLiveData<Boolean>()

    val sendResult: MutableLiveData<ApiResult<ApiResponse>> = MutableLiveData()
    /**
     * A plain flag, true from the start of a code request until its result is posted.
     */
    var sending = false

    fun changePwd(account:String, verify_code_sms: String, password: String, confirmPassword: String?, bPhone: Boolean) = viewModelScope.launch {
        val result = requestResult {
            // The last argument is null for phone accounts and 1 otherwise; a null confirmPassword
            // is sent as an empty string.
            RetrofitClient.getService(ApiService::class.java).retrievePassword(account, password, verify_code_sms, confirmPassword.orEmpty(), if (bPhone) null else 1)
        }
        changeResult.postValue(result)
    }

    fun refreshSubmitEnabled(): Boolean {
        // Spaces are stripped before validation, so "138 0000 0000" is checked as "13800000000".
        val accountValue = account.value?.replace(" ", "") ?: ""
        val enabled = (StringUtils.isMobile(accountValue) || Utils.isValidUsername(accountValue))
                && !verifyCode.value.isNullOrBlank() && !password.value.isNullOrBlank() && (verifyCode.value?.length in (8..20))
        submitEnabled.value = enabled
        // Returns the value just stored, which is never null at this point.
        return submitEnabled.value as Boolean
    }

    fun sendMessage(account: String, text: String?) = viewModelScope.launch {
        sending = true
        val result = requestResult {
            RetrofitClient.getService(ApiService::class.java).getSmsCode(account, 1, 2, text.orEmpty())
        }
        sendResult.postValue(result)
        // Reset after posting whether the request succeeded or failed, since requestResult returns
        // a result in both cases.
        sending = false
    }
}
