/*
 * Decides what the splash screen does at startup. loadSplashData runs a chain of gates and stops
 * at the first one that produces an outcome: a coded ApiException posted to the inherited
 * loginErrorLiveData, a VersionInfo posted to versionInfo, a hand-off to ElveRelCoordinator, or
 * automatic login through loginCheck. The offline and statement gates run on the launching
 * dispatcher, and the network work moves to Dispatchers.IO. checkLoginConfig stores the server
 * configuration in DataStoreProperty.beforeConfig before the isNewReg gate reads it. checkVersion
 * tries a primary endpoint and then an alternative one, and reports failures unless a shouldReport
 * helper filters the code out.
 */
package com.dalbevel.ui.splash

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiConfig
import app.util2.AppUtils
import app.util.Logger
import app.util2.NetworkUtils
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.config.ElveRelCoordinator
import com.dalbevel.model.ElveRelSessionState
import com.dalbevel.model.VersionInfo
import com.dalbevel.ui.login.LoginViewModel
import com.dalbevel.utils.DeviceHardware
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.Utils
import app.common.DeviceInfo
import elverel.ElveRelManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.network.ApiService as LessonApiService
import result.RetrofitClient
import java.math.BigInteger
import java.security.MessageDigest

class SplashViewModel : LoginViewModel() {

    /**
     * 版本信息
     */
    val versionInfo = MutableLiveData<VersionInfo>()

    /**
     * Returns the launched Job. Each early return ends the run, so no later gate runs after a code
     * has been posted.
     */
    fun loadSplashData(needUpdate: Boolean = true, needRequestIMLogin: Boolean = false) =
        viewModelScope.launch {
            // When needUpdate is false, this statement gate, the time check and the version check
            // are all skipped.
            if (needUpdate && !DataStoreProperty.updateAppStatementStatus) {
                loginErrorLiveData.postValue(ApiException(-10007))
                return@launch
            }
            // When offline, no requests are made. Code -100012 is posted only when a stored user
            // exists and sp_can_offline_learn is true; otherwise -100011 is posted.
            if (!NetworkUtils.isNetworkAvailable(MainApplication.getInstance())) {
                val canOfflineLearn = DataStoreProperty.sp_can_offline_learn
                val user = UserUtils.getInstance().getUserOrNull()
                if (user != null && canOfflineLearn) {
                    loginErrorLiveData.postValue(ApiException(-100012))
                } else {
                    loginErrorLiveData.postValue(ApiException(-100011))
                }
                return@launch
            }

            withContext(Dispatchers.IO) {
                // Runs before the isNewReg gate below, which reads the beforeConfig it stores. A
                // failed request leaves the previously stored value in place.
                checkLoginConfig()
                if (needRequestIMLogin) {
                    uploadBeforeLogin()
                }
                if(needUpdate){
                    // checkBeijingTime comes from the base class. A true result stops the run with
                    // -10009 before any version request is made.
                    if (checkBeijingTime()) {
                        loginErrorLiveData.postValue(ApiException(-10009))
                        return@withContext
                    }

                    // The local shadows the field, so the post goes through this@SplashViewModel
                    // to reach the LiveData.
                    val versionInfo = checkVersion()
                    if (null != versionInfo) {
                        this@SplashViewModel.versionInfo.postValue(versionInfo)
                        return@withContext
                    }
                }

                val user = UserUtils.getInstance().getUserOrNull()
                val guidedSession = ElveRelManager.getCurrentSession()
                // A pending restore hands control to ElveRelCoordinator on the main thread and
                // skips login entirely.
                if (guidedSession?.state == ElveRelSessionState.RESTORE_PENDING) {
                    withContext(Dispatchers.Main) {
                        ElveRelCoordinator.recoverPending(this@SplashViewModel)
                    }
                    return@withContext
                }
                // Clears an active session whose studentUserId differs from the stored user's ID.
                // With no stored user, user?.userID is null, so any non-null studentUserId also
                // triggers the reset.
                if (guidedSession?.state == ElveRelSessionState.ACTIVE && user?.userID != guidedSession?.studentUserId) {
                    DataStoreProperty.resetElveRel()
                }
                // A missing user may continue only when isNewReg is 1, and it is then stopped by
                // the token check below with -10002.
                if (!(DataStoreProperty.beforeConfig.isNewReg == 1) && user == null) {
                    loginErrorLiveData.postValue(ApiException(-100013))
                    return@withContext
                }

                val userToken = user?.token
                // A logged-out user and a user without a token both lead to -10002.
                val loginResultError =
                    (user?.logout == true) || userToken == null
                if (loginResultError) {
                    loginErrorLiveData.postValue(ApiException(-10002))
                    return@withContext
                }

                Logger.log("splash", "auto login")
                // Hands the token and passwordEncrypt to the base-class login together with the
                // value 3.
                loginCheck(userToken, 3, user?.passwordEncrypt)
            }
        }

    /**
     * Maps the hardware id to a bucket from 0 to 99. The MD5 digest is read as a non-negative
     * integer (signum 1) and reduced mod 100, so a digest value ending in ...237 gives 37. The
     * same hId always gives the same bucket.
     */
    private fun getBucket(): Int {
        val androidId = DeviceHardware.getHardwareId(
            context = MainApplication.getInstance(),
            preferredSource = DeviceHardware.PreferredSource.ANDROID_ID
        ).hId
        val messageDigest = MessageDigest.getInstance("MD5")
        val digest = messageDigest.digest(androidId.toByteArray())
        val number = BigInteger(1, digest)
        return number.mod(BigInteger.valueOf(100)).toInt()
    }

    private suspend fun checkLoginConfig() {
        val result = requestResult {
            val user = UserUtils.getInstance().getUserOrNull()
            val userId = user?.userID
            // A new Retrofit service is built on every call, here and in checkVersion.
            val api = RetrofitClient.newSslBuilder(false)
                .addInterceptor(ApiConfig.createInterceptor(true))
                .setConverterFactory(ApiConfig.createConverterFactory(true))
                .create(LessonApiService::class.java)
            val bucket = getBucket()
            val checkResult = api.checkNewRegistration(
                bucket = bucket,
                uid = userId
            )
            DataStoreProperty.beforeConfig = checkResult
        }
        // A failure is swallowed apart from optional reporting, so startup continues either way.
        if (result.isSuccess) {
            return
        }
        // Codes 1002 and 1003 are not reported. A null error is reported with code 0 and the
        // default message.
        if (shouldReportLoginError(result.error)) {
            CrashReportCenter.reportCoded(
                "splash loginConfig fail",
                "启动页登录配置加载失败",
                result.error?.code ?: 0,
                result.error?.message ?: "登录配置失败",
                result.error,
                mapOf("bucket" to getBucket())
            )
        }
    }

    private suspend fun checkVersion(): VersionInfo? {
        // When this device check is true, update checking is skipped and the result means "no
        // update".
        if (DeviceInfo.isLenovo8504()) {
            return null
        }
        val primaryResult = requestResult {
            val api = RetrofitClient.newSslBuilder(false)
                .addInterceptor(ApiConfig.createInterceptor(true))
                .setConverterFactory(ApiConfig.createConverterFactory(true))
                .create(LessonApiService::class.java)
            val userId = UserUtils.getInstance().getUserOrNull()?.userID
            val packageName = Utils.getPhonePackageName()
            val versionCode = AppUtils.getVersionCode(MainApplication.getInstance())
            val sdk = AppUtils.getSdkVersion()
            api.getLatestAppVersion(
                uid = userId,
                packageName = packageName,
                currentVersionCode = versionCode,
                minSdk = sdk
            )
        }
        // Data is returned as is. A null value means no update dialog is shown and startup
        // continues to login.
        if (primaryResult.isSuccess) {
            return primaryResult.data
        }

        // Codes below 10000 are retried against the fallback version endpoint
        if ((primaryResult.error?.code ?: 0) < 10000) {
            val appResult = requestResult {
                val api = RetrofitClient.newSslBuilder(false)
                    .addInterceptor(ApiConfig.createInterceptor(true))
                    .setConverterFactory(ApiConfig.createConverterFactory(true))
                    .create(LessonApiService::class.java)
                val userId = UserUtils.getInstance().getUserOrNull()?.userID
                val packageName = Utils.getPhonePackageName()
                val versionCode = AppUtils.getVersionCode(MainApplication.getInstance())
                val sdk = AppUtils.getSdkVersion()
                api.getLatestAppVersionAlt(
                    uid = userId,
                    packageName = packageName,
                    currentVersionCode = versionCode,
                    miniSdk = sdk
                )
            }
            // A failed alternative result is dropped, and only the primary error is considered for
            // reporting below.
            if (appResult.isSuccess) {
                return appResult.data
            }
        }

        if (!shouldReportVersionError(primaryResult.error)) {
            return null
        }
        CrashReportCenter.reportCoded(
            "splash checkVersion fail",
            "启动页检查更新失败",
            primaryResult.error?.code ?: 0,
            primaryResult.error?.message ?: "检查更新失败",
            primaryResult.error,
            mapOf(
                "packageName" to Utils.getPhonePackageName(),
                "versionCode" to AppUtils.getVersionCode(MainApplication.getInstance())
            )
        )
        return null
    }

    /**
     * Codes 1002, 1003 and 222000007 stay silent; any other code, or a null error, is reported.
     */
    private fun shouldReportVersionError(error: ApiException?): Boolean {
        return when (error?.code) {
            1002, 1003 -> false
            222000007 -> false
            else -> true
        }
    }

    /**
     * Uses the same filter as shouldReportVersionError except for 222000007, which is reported
     * here.
     */
    private fun shouldReportLoginError(error: ApiException?): Boolean {
        return when (error?.code) {
            1002, 1003 -> false
            else -> true
        }
    }
}
