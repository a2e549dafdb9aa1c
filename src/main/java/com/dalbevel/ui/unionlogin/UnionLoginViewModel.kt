/*
 * Backs a login screen. It holds the form's state in LiveData, decides whether login is enabled
 * from the field contents, and sends SMS-code, password and token requests through the API service
 * in viewModelScope coroutines. A password login that fails with code 101002009 posts the account
 * to tokenJumpEvent instead of posting a result. Other outcomes of login go to handleAuthResult.
 * On success it saves the user through UserUtils and then makes the unionLogin call, whose result
 * lands in loginResult. Failures go to apiError, with a few server codes mapped to local ones.
 */
package com.dalbevel.ui.unionlogin

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.StringUtils
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.AESCrypt
import com.dalbevel.MainApplication
import com.dalbevel.model.User
import com.dalbevel.utils.UserUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import result.ApiResult
import result.RetrofitClient
import app.network.ApiResponse

class UnionLoginViewModel : BaseViewModel() {
    var agreed = false
    var loading = false
    var username: String? = null
    var password: String? = null
    var protocolChecked = false
    val phoneLoginMode = MutableLiveData<Boolean>()
    val accountText = MutableLiveData<String>()
    val codeText = MutableLiveData<String>()
    val passwordText = MutableLiveData<String>()
    val passwordInput = MutableLiveData<String>()
    val loginEnabled = MutableLiveData<Boolean>()
    val messageResult = MutableLiveData<ApiResult<ApiResponse>>()
    val tokenJumpEvent = MutableLiveData<String>()
    val apiError = MutableLiveData<ApiException>()
    val loginResult = MutableLiveData<ApiResult<User>>()

    /**
     * Sends the view model's own password property, not a method argument, to unionLogin, using an
     * empty string when it is null. The result is posted with isHandled false, whereas
     * authWithUserNamePwd posts with isHandled true.
     */
    private suspend fun authOtherProductWithToken() {
        val result = requestResultCatching {
            RetrofitClient.getApiService(
                ApiService::class.java
            ).unionLogin(password ?: "")
        }
        result.isHandled = false
        loginResult.postValue(result)
    }


    /**
     * On success, pwd is set on the user as passwordEncrypt before the user is saved, so
     * unencrypted logins store null there. The unionLogin call runs only after username, token and
     * user have been saved.
     */
    private suspend fun handleAuthResult(result: ApiResult<User>, pwd: String?) {
        if (result.isSuccess) {
            val user = result.data
            user?.passwordEncrypt = pwd
            val instance = UserUtils.getInstance()
            instance.setUsername(user?.username)
            instance.setToken(user?.token)
            user?.let { instance.saveUser(it) }
            authOtherProductWithToken()
        } else {
            // Server codes 100009001 and 100009002 both become -10008, and 101000023 becomes
            // -10006. Any other failure is forwarded unchanged.
            if (result.error?.code == 100009001 || result.error?.code == 100009002) {
                apiError.postValue(ApiException(-10008))
            } else if (result.error?.code == 101000023) {
                apiError.postValue(ApiException(-10006))
            } else {
                apiError.postValue(result.error!!)
            }
        }
    }

    /**
     * Runs on the main dispatcher. loading stays true only while the SMS request is pending, and
     * the result is posted whether it succeeded or failed.
     */
    fun sendMessage(account: String, captcha: String?) = viewModelScope.launch {
        loading = true
        val sendResult: ApiResult<ApiResponse> = requestResult {
            RetrofitClient.getApiService(ApiService::class.java).getSmsCode(account, 1, 1, captcha ?: "")
        }
        messageResult.postValue(sendResult)
        loading = false
    }

    fun authWithToken() = viewModelScope.launch(Dispatchers.IO) {
        authOtherProductWithToken()
    }

    /**
     * Unlike login, this always sends password type "1". A result is posted straight to
     * loginResult, without saving the user or making the unionLogin call.
     */
    fun authWithUserNamePwd(account: String, password: String) = viewModelScope.launch(Dispatchers.IO) {
        val result: ApiResult<User> = requestResultCatching {
            RetrofitClient.getApiService(
                ApiService::class.java
            )
                .login(account, "1", password, "", password, "")
        }
        if (result.error?.code == 101002009) {
            tokenJumpEvent.postValue(account)
        } else {
            result.isHandled = true
            loginResult.postValue(result)
        }
    }


    /**
     * Uses setValue on loginEnabled, so it must be called on the main thread. If phoneLoginMode is
     * false or still null, the else branch applies: codeText must pass isValidPhone and
     * passwordInput must be non-empty.
     */
    fun isLoginEnabled(): Boolean {
        if (phoneLoginMode.value == true) {
            loginEnabled.value =
                (!accountText.value.isNullOrBlank() && !passwordText.value.isNullOrBlank())
        } else {
            loginEnabled.value =
                (StringUtils.isValidPhone(codeText.value) && !passwordInput.value.isNullOrEmpty())
        }
        return loginEnabled.value as Boolean
    }

    fun login(
        passwordEncrypt: Boolean,
        account: String,
        password: String,
        source: String?,
        clientId: String?
    ): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // Password type "1" means the password is already encrypted and "2" means plain text.
            // The password goes in two argument positions.
            val passwordType = if (passwordEncrypt) "1" else "2"
            val result: ApiResult<User> = requestResultCatching {
                RetrofitClient.getApiService(
                    ApiService::class.java
                )
                    .login(
                        account,
                        passwordType,
                        password,
                        source ?: "",
                        password,
                        clientId ?: ""
                    )
            }
            if (result.error?.code == 101002009) {
                tokenJumpEvent.postValue(account)
            } else {
                // An AES-encrypted copy of the password is kept on the saved user only for
                // encrypted logins.
                val pwdEncrypt = if (passwordEncrypt) {
                    AESCrypt.cryptString(
                        MainApplication.getInstance(),
                        password,
                        0
                    )
                } else {
                    null
                }
                handleAuthResult(result, pwdEncrypt)
            }
        }
    }


}
