package com.dalbevel.ui.login

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import app.base.BaseViewModel
import app.network.ApiService
import app.util2.ActivityStackManager
import com.zenvaro.jd100.R
import com.zenvaro.utils.AESCrypt
import com.dalbevel.MainApplication
import com.dalbevel.model.User
import com.dalbevel.ui.splash.AgreementActivity
import com.dalbevel.ui.splash.AgreementType
import com.dalbevel.utils.getColor
import app.util2.ClickThrottle
import result.ApiResult
import result.RetrofitClient.getApiService

class LoginViewModel : BaseViewModel() {

    companion object {
        private suspend fun fetchLoginUser(
            isPassword: Boolean,
            account: String,
            secret: String,
            token: String,
            extra: String
        ): User {
            val api = getApiService(ApiService::class.java)
            val type = if (isPassword) "1" else "2"
            return api.login(account, type, secret, token, secret, extra)
        }

        private suspend fun loginWithAccount(
            model: LoginViewModel,
            account: String,
            isPassword: Boolean,
            secret: String,
            token: String,
            extra: String
        ) {
            val result = model.requestResultCatching {
                fetchLoginUser(isPassword, account, secret, token, extra)
            }
            val error = result.error
            // On this one error code the account is posted to messageLiveData and the result goes
            // no further, so handleLoginBridge is skipped.
            if (error?.code == 101002009) {
                model.messageLiveData.postValue(account)
                return
            }

            // Only password logins get an encrypted copy of the secret; other logins pass null as
            // code.
            val crypt = if (isPassword) AESCrypt.cryptString(MainApplication.getInstance(), secret, 0) else null
            // This type numbering is the reverse of fetchLoginUser's: password is 2 here but "1"
            // in the API call.
            model.handleLoginBridge(
                result = result,
                type = if (isPassword) 2 else 1,
                code = crypt,
                verifyCodeId = null,
                account = account
            )
        }

        suspend fun loginLimitResult(model: LoginViewModel): ApiResult<Unit> = model.requestResultCatching {
            model.loginLimitBridge()
        }

        suspend fun beijingTimeResult(model: LoginViewModel): ApiResult<Boolean> = model.requestResultCatching {
            model.checkBeijingTime()
        }

        suspend fun commonConfigResult(model: LoginViewModel): ApiResult<Unit> = model.requestResultCatching {
            model.getCommonConfigBridge()
        }

        suspend fun appStartParamStep(model: LoginViewModel, user: User) {
            model.getAppStartParamBridge(user)
        }
    }

    class UserAgreementSpan2 : ClickableSpan() {
        override fun onClick(widget: View) {
            // Repeat clicks within 500 ms are ignored. The key differs from PrivacyPolicySpan2's,
            // so each link is throttled on its own.
            if(ClickThrottle.isThrottled("com/dalbevel/ui/login/LoginViewModel\$privacyText\$2onClick(Landroid/view/View;)V", 500L))
                return
            // The span holds no Activity, so the current top activity starts the screen.
            AgreementActivity.launcher.start(ActivityStackManager.getInstance().topActivity(), agreementType = AgreementType.USER_AGREEMENT)
        }

        override fun updateDrawState(ds: TextPaint) {
            // The default styling is applied first, so the colour and underline set below override
            // it.
            super.updateDrawState(ds)
            ds.run {
                color = getColor(R.color.colorPrimary)
                isUnderlineText = false
                clearShadowLayer()
            }
        }
    }

    class PrivacyPolicySpan2: ClickableSpan(){
        override fun onClick(widget: View) {
            if(ClickThrottle.isThrottled("com/dalbevel/ui/login/LoginViewModel\$privacyText\$3onClick(Landroid/view/View;)V", 500L))
                return
            AgreementActivity.launcher.start(ActivityStackManager.getInstance().topActivity(), agreementType = AgreementType.PRIVACY_POLICY)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.run {
                color = getColor(R.color.colorPrimary)
                isUnderlineText = false
                clearShadowLayer()
            }
        }
    }


}
