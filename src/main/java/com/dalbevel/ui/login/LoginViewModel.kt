/*
 * Drives sign-in for several entry paths (SMS code or password, one-key, QR polling and an
 * existing token) and the setup that must finish before the app treats the user as logged in. Each
 * path either goes through handleLogin or goes straight to loginCheck. loginCheck stores the user
 * and token, checks device limits and school status, and fetches configuration in parallel before
 * it reports the outcome. Outcomes reach the screen as ApiException codes through
 * loginErrorLiveData and the optional callback, and this includes successful ones. The QR path
 * keeps a repeating timer in qrTimer that onCleared cancels, and the companion exposes a few
 * private steps to outside callers.
 */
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
import android.text.SpannableStringBuilder
import android.text.Spanned
import androidx.databinding.ObservableBoolean
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.CookieHelper
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.manager.BehaviorReportManager
import com.dalbevel.manager.SchoolOnlineHeartbeatManager
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.Advert
import com.dalbevel.model.LoginQrInfo
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.model.StEventMap
import com.dalbevel.utils.ObservableSet
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.getString2
import com.dalbevel.utils.parseColor
import app.common.AppCache
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.common.MmkvStore
import app.core.StringHelper
import download.ImageSaver
import image.ImageUrlUtil
import java.io.File
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.network.ApiService as JdApiService
import app.network.ApiResponse
import result.RetrofitClient
import app.util2.AppUtils
import app.util2.FileUtils
import app.util.Logger
import app.util2.ScreenUtils
import app.util2.TaskScheduler
import app.util2.TimeUtil
import util.ValidateUtils

/**
 * Because the class is open and loginCheck is protected, a subclass can call the post-login
 * pipeline directly with its own token.
 */
open class LoginViewModel : BaseViewModel() {
    /**
     * Set true only while sendMessage waits for its request; the other login paths leave it
     * unchanged.
     */
    var loading = false
    /**
     * Secret of the current QR code; polling ends on the next tick once this is null or empty.
     */
    var qrSecret: String? = null
    private var qrTimer: TaskScheduler? = null
    /**
     * Number of polls made by the current timer; startQrPolling resets it to zero.
     */
    private var qrPollCount = 0

    /**
     * Advert chosen during the last start-param fetch; when non-null, loginCheck ends with code
     * -10003 instead of -10001.
     */
    var splashAdvert: Advert? = null
        private set
    private var schoolOnlineCheck: SchoolOnlineCheck? = null
    /**
     * Sent to checkLoginLimit as loginStatus. updateHdLogin sets it to 1 and no shown code resets
     * it, so later checks in this instance keep sending 1.
     */
    private var loginStatus: Int = 0

    /**
     * canLogin reads its current value, and the value 4 switches validation from the account field
     * to the hint and password fields.
     */
    val loginTypes = ObservableSet<Int>()
    /**
     * Flipped by taps on the leading text of the line built by getPrivacyText.
     */
    val protocolChecked = ObservableBoolean(false)

    val accountLiveData = MutableLiveData<String>()
    val verifyCodeLiveData = MutableLiveData<String>()
    val passwordLiveData = MutableLiveData<String>()
    val loginHintLiveData = MutableLiveData<String>()
    val qrInfoLiveData = MutableLiveData<ApiResult<LoginQrInfo>>()
    val errorLiveData = MutableLiveData<ApiException>()
    val smsResultLiveData = MutableLiveData<ApiResult<ApiResponse>>()
    val messageLiveData = MutableLiveData<String>()

    /**
     * Receives every final login outcome, not only failures. The negative codes -10001 and -10003
     * are posted after a completed setup, while server errors are posted as received.
     */
    val loginErrorLiveData = MutableLiveData<ApiException>()
    /**
     * Posted only when the school check reports limited, just after the user is logged out.
     */
    val schoolCheckLiveData = MutableLiveData<SchoolOnlineCheck>()

    /**
     * Filled by getUserInfo on each successful user fetch, so updateHdLogin can repeat the check
     * with the same token, type and encrypted password.
     */
    private var lastLoginInfo: LastLoginInfo? = null

    data class LastLoginInfo(val toke: String, val loginType: Int, val passwordEncrypt: String?)

    /**
     * Runs one poll. A success without a token leaves polling running. A success with a token
     * stops the timer and logs in as type 5. An error stops polling only when it carries a
     * message, so an error without one is retried on the next tick.
     */
    private fun checkQrLogin() {
        qrSecret?.takeIf { it.isNotEmpty() } ?: return
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(JdApiService::class.java).checkQrLogin(qrSecret ?: "")
            }
            if (result.isSuccess) {
                if (!result.data()?.token.isNullOrEmpty()) {
                    qrTimer?.cancel()
                    handleLogin(result, 5)
                }
            } else if (!result.error()?.msg.isNullOrEmpty()) {
                qrTimer?.cancel()
                result.error()?.let { errorLiveData.postValue(it) }
            }
        }
    }

    /**
     * Ticks every 3 seconds after a first 3-second delay. The check allows counts 0 through 200,
     * so 201 polls run and the 202nd tick, about 606 seconds in, posts the expiry error and
     * cancels the timer.
     */
    private fun startQrPolling() {
        qrPollCount = 0
        // Cancels any earlier timer, so a refreshed code never has two pollers.
        qrTimer?.cancel()
        qrTimer = TaskScheduler().startRepeating(3_000L, 3_000L) {
            if (qrPollCount <= 200L && !qrSecret.isNullOrEmpty()) {
                qrPollCount++
                checkQrLogin()
            } else {
                errorLiveData.postValue(ApiException(-1, "二维码失效"))
                qrTimer?.cancel()
            }
        }
    }

    /**
     * Polling starts only when the response carries both a URL and a secret. The result is posted
     * either way, so the screen sees errors and incomplete codes too.
     */
    fun getLoginQr(refresh: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(JdApiService::class.java).getLoginQr(refresh)
            }
            if (result.isSuccess &&
                !result.data()?.url.isNullOrEmpty() &&
                !result.data()?.qrcodeSecret.isNullOrEmpty()) {
                qrSecret = result.data()?.qrcodeSecret
                startQrPolling()
            }
            qrInfoLiveData.postValue(result)
        }
    }


    /**
     * Runs on viewModelScope's main dispatcher and uses requestResult, not requestResultCatching
     * like the other requests here; loading brackets the call.
     */
    fun sendMessage(account: String, smsType: String?) = viewModelScope.launch {
        loading = true
        val result = requestResult {
            RetrofitClient.getService(JdApiService::class.java).sendMessage(account, smsType)
        }
        smsResultLiveData.postValue(result)
        loading = false
    }

    /**
     * Logs in as type 4; on a need-perfect response, handleLogin uploads the mobile for this type.
     */
    fun oneKeyLogin(token: String, accessToken: String, callback: ((ApiException) -> Unit)?) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(JdApiService::class.java).oneKeyLogin(token, accessToken)
            }
            handleLogin(result, 4, callback = callback)
        }
    }

    fun login(isCodeLogin: Boolean, account: String, password: String, ticket: String?, randStr: String?) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            val result = requestResultCatching {
                RetrofitClient.getService(JdApiService::class.java)
                    .login(account, if (isCodeLogin) "2" else "1", password, ticket ?: "", password, randStr ?: "")
            }
            // Type 1 is code login and 2 is password login. For password login an encrypted copy
            // is kept as passwordEncrypt, and the account is the fallback mobile for the need-perfect upload.
            val crypt = if (isCodeLogin) null else AESCrypt.cryptString(MainApplication.getInstance(), password, 0)
            handleLogin(result, if (isCodeLogin) 1 else 2, crypt, mobile = account)
        }
    }

    /**
     * Repeats loginCheck with the saved token, type and encrypted password after setting
     * loginStatus to 1. It does nothing if no user has been fetched yet in this instance.
     */
    fun updateHdLogin(callback: ((ApiException) -> Unit)? = null) = viewModelScope.launch {
        lastLoginInfo?.let {
            loginStatus = 1
            withContext(Dispatchers.IO) {
                loginCheck(it.toke, it.loginType, it.passwordEncrypt, callback)
            }
        }
    }

    /**
     * Type 3 goes straight to loginCheck without a login request. uploadRegister forces the market
     * register upload, and isRelogin skips the heartbeat.
     */
    fun tokenLogin(
        token: String,
        uploadRegister: Boolean = false,
        callback: ((ApiException) -> Unit)? = null,
        isRelogin: Boolean = false
    ) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            loginCheck(token, 3, null, callback, uploadRegister, isRelogin)
        }
    }

    /**
     * Maps a failed login response to codes for the screen, or on success saves the username and
     * continues into loginCheck with the returned token. Each failure branch invokes the callback
     * and posts the same exception, then returns.
     */
    private suspend fun handleLogin(
        result: ApiResult<User>,
        loginType: Int,
        passwordEncrypt: String? = null,
        callback: ((ApiException) -> Unit)? = null,
        mobile: String? = null
    ) {
        if (!result.isSuccess) {
            val code = result.error()?.code
            // Both server codes collapse into the single code -10008.
            if (code == 100009001 || code == 100009002) {
                callback?.invoke(ApiException(-10008))
                loginErrorLiveData.postValue(ApiException(-10008))
                return
            }
            // Code 101000023 yields -10006. Only types 1 and 4 first upload need-perfect data,
            // using the response mobile, then the passed mobile, then an empty string. For
            // example, a password login (type 2) with this code posts -10006 without any upload.
            if (code == 101000023) {
                if (loginType == 1 || loginType == 4) {
                    uploadNeedPerfect(result.data()?.mobile ?: mobile ?: "", loginType)
                }
                callback?.invoke(ApiException(-10006))
                loginErrorLiveData.postValue(ApiException(-10006))
                return
            }
            // Any other failure passes the server exception through, or a generic one when none
            // exists.
            val error = result.error() ?: ApiException(-1, "登录失败")
            callback?.invoke(error)
            loginErrorLiveData.postValue(error)
            return
        }
        UserUtils.getInstance().saveUsername(result.data()?.username)
        val token = result.data()?.token
        loginCheck(token!!, loginType, passwordEncrypt, callback)
    }

    /**
     * Runs the post-login setup as one block, and an exception from any step ends it and skips the
     * steps after it. getUserInfo stores the token before the other requests run. loginLimit and
     * the school check run before the six parallel tasks. uploadMarket runs after them, so it
     * reads any ad channel that userRegisterChannel saved.
     */
    protected suspend fun loginCheck(
        token: String,
        loginType: Int,
        passwordEncrypt: String? = null,
        callback: ((ApiException) -> Unit)? = null,
        uploadRegister: Boolean = false,
        isRelogin: Boolean = false
    ) = withContext(Dispatchers.IO) {
        val startTime = System.currentTimeMillis()
        val result = requestResultCatching {
            val user = getUserInfo(token, passwordEncrypt, loginType)
            loginLimit()
            schoolOnlineCheck = fetchSchoolOnlineCheck()
            // coroutineScope waits for all six tasks; if one throws, the rest are cancelled and
            // the exception leaves the block.
            coroutineScope {
                listOf(
                    async { getAppStartParam(user) },
                    async { getCommonConfig() },
                    async { courseTabConfig() },
                    async { getAcquisitionInfo() },
                    async { giftCourse() },
                    async { userRegisterChannel(user) }
                ).awaitAll()
            }
            uploadMarket(uploadRegister)
            canOfflineListen()
            getWebWhiteList()
            // The heartbeat is launched on GlobalScope, so it continues even after this ViewModel
            // is cleared; relogins skip it.
            if (!isRelogin) {
                uploadHeartBeat(loginType)
            }
            user
        }

        if (!result.isSuccess) {
            // Only errors outside the four codes in isRecoverableLoginError are reported, and a
            // null error is reported too.
            if (isRecoverableLoginError(result.error())) {
                reportLoginCheckFail(result.error(), loginType, uploadRegister, token)
            }
            // 101002003 is rewritten to -100010 and keeps the server message, and 1005 also logs
            // the user out. Other errors pass through unchanged.
            val error = if (result.error()?.code == 101002003) {
                ApiException(-100010, result.error()?.msg)
            } else {
                result.error()
            }
            if (result.error()?.code == 1005) {
                UserUtils.getInstance().logout()
            }
            val callbackErr = error ?: ApiException(-1, "登录失败")
            callback?.invoke(callbackErr)
            loginErrorLiveData.postValue(callbackErr)
            return@withContext
        }

        // Covers the whole setup block; for example, a start at 1000 ms and an end at 3500 ms
        // uploads 2500.
        val loadTime = System.currentTimeMillis() - startTime
        uploadAfterLoginTime(loadTime)

        // Runs after getUserInfo saved the user, so the token and ID read from UserUtils belong to
        // this login.
        setWebViewCookies()
        BehaviorReportManager.reportUserBehavior()

        val school = schoolOnlineCheck
        // A limited school undoes the login. The user is logged out, the check is posted, and
        // -100014 ends the flow before the school heartbeat starts.
        if (school != null && school.limited) {
            UserUtils.getInstance().logout()
            schoolCheckLiveData.postValue(school)
            callback?.invoke(ApiException(-100014))
            loginErrorLiveData.postValue(ApiException(-100014))
            return@withContext
        }
        // The school heartbeat starts only for a non-empty key.
        school?.schoolKey?.takeIf { it.isNotEmpty() }?.let {
            SchoolOnlineHeartbeatManager.start(it)
        }

        val user: User? = result.data()
        // Need-perfect users get -10005 unless the register flag is 1. For example, isregisterflag
        // 0 with isneedperfect 1 gives -10005, while 1 and 1 go on to the final code.
        val regFlag = user != null && user.isregisterflag == 1
        if (!regFlag && user != null && user.isneedperfect == 1) {
            callback?.invoke(ApiException(-10005))
            loginErrorLiveData.postValue(ApiException(-10005))
            return@withContext
        }

        // getAppStartParam set splashAdvert during the parallel step, so the final code tells the
        // screen whether a splash advert is ready.
        if (splashAdvert != null) {
            callback?.invoke(ApiException(-10003))
            loginErrorLiveData.postValue(ApiException(-10003))
        } else {
            callback?.invoke(ApiException(-10001))
            loginErrorLiveData.postValue(ApiException(-10001))
        }
    }

    /**
     * Returns false for the four listed codes and true for everything else, including a null
     * exception.
     */
    private fun isRecoverableLoginError(e: ApiException?): Boolean {
        val code = e?.code
        return !(code == 101002003 || code == 1005 || code == 1002 || code == 1003)
    }

    /**
     * The extras hold flags about the attempt and the stored user ID, or the text "null" when no
     * user is stored. The token itself is not sent, only whether it is empty.
     */
    private fun reportLoginCheckFail(e: ApiException?, loginType: Int, uploadRegister: Boolean, token: String) {
        val extras = mapOf(
            "loginType" to loginType,
            "uploadRegister" to uploadRegister,
            "tokenEmpty" to token.isEmpty(),
            "beforeConfigNewReg" to DataStoreProperty.beforeConfig.isNewReg,
            "userId" to (UserUtils.getInstance().loadUser()?.userID ?: "null")
        )
        CrashReportCenter.reportCoded(
            "login check fail",
            "登录后初始化失败",
            e?.code ?: 0,
            e?.msg ?: "登录失败",
            e,
            extras
        )
    }

    /**
     * Returns true only when a time was fetched and it differs from the device clock beyond the
     * threshold. It returns false when the time is already synced, when both sources give no time,
     * or when the clocks agree. The second source is asked only if the first gives no time.
     */
    suspend fun checkBeijingTime(): Boolean {
        if (TimeUtil.isTimeSynced()) return false
        var time: Long? = null
        val timeResult = requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).getServerTime()
        }
        if (timeResult.isSuccess) {
            time = timeResult.data()?.time
        }

        if (time == null) {
            val taobaoTime = requestResultCatching {
                RetrofitClient.createDefaultService(JdApiService::class.java).getTaobaoTime()
            }
            if (taobaoTime.isSuccess) {
                time = taobaoTime.data()?.data?.t
            }
        }

        // The fetched time is stored whether or not the gap exceeds the threshold.
        time?.let {
            TimeUtil.setServerTime(it)
            // 与本地时间相差超过 7 天
            if (abs(it - Date().time) > 604800000L) {
                Logger.info("splash", "time is not right")
                return true
            }
        }

        return false
    }

    /**
     * The returned result is discarded.
     */
    private suspend fun courseTabConfig() {
        requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).getCourseTabConfig()
        }
    }

    /**
     * Runs only when forceNew is true and waits at most 10 seconds for the register upload. A
     * timeout yields null and is only logged, so login continues. An exception thrown by the
     * upload still propagates into loginCheck.
     */
    private suspend fun uploadMarket(forceNew: Boolean) {
        if (!forceNew) return
        val success = withTimeoutOrNull(10_000L) {
            MarketApi.uploadForChannel(
                MainApplication.getInstance(),
                MarketAction.REGISTER,
                DataStoreProperty.userAdChannel
            )
            true
        }
        if (success != true) {
            Logger.info("MarketApi", "REGISTER 上报超时，继续登录流程")
        }
    }

    /**
     * Fetches the remote config and adjusts it before saving. detailStyle is forced to 1. On
     * non-T8 devices, the study alarm start day is set to the start of the current server day.
     * courseCodeCx is removed for an account that hasLoginAccountId does not know. Inside
     * loginCheck this runs after getUserInfo, so loadUser returns the user just logged in.
     */
    private suspend fun getCommonConfig() {
        val oldConfig = DataStoreProperty.commonConfig
        DataStoreProperty.run { oldConfig.edit() }.update { }
        val remote = RetrofitClient.getService(JdApiService::class.java)
            .getCommonConfig(DeviceInfo.getDeviceType())
        remote.styles.detailStyle = 1
        if (!DeviceInfo.isT8Device()) {
            remote.studyClockAlarm?.startDay = TimeUtil.getDayStartMillis(TimeUtil.getServerTimeMillis())
        }
        if (remote.styles.detailStyle == null || remote.styles.detailStyle != 1) {
            remote.styles.newHome = false
        }

        val oldAccount = UserUtils.getInstance().loadUser()?.userID
        if (oldAccount != null && !DataStoreProperty.hasLoginAccountId(oldAccount)) {
            Logger.debug("首次登录，不弹出套餐")
            remote.courseCodeCx = null
        }

        DataStoreProperty.commonConfig = remote
        // The subject filter is cleared on every config fetch.
        DataStoreProperty.userFilterSubjectCondition = ""
    }

    /**
     * 用户注册标识和频道
     */
    private suspend fun userRegisterChannel(user: User) {
        // A missing or unparsable register time stores 0 and ends here. The ad channel is fetched
        // only on the register day or the second day, and the LOGIN market upload happens only on
        // the register day.
        if (user.registerTime.isNullOrEmpty()) {
            DataStoreProperty.userRegisterTime = 0
        } else {
            try {
                val time = TimeUtil.parseDateMillis(user.registerTime, "yyyy-MM-dd HH:mm:ss")
                DataStoreProperty.userRegisterTime = time
            } catch (e: Exception) {
                DataStoreProperty.userRegisterTime = 0
                e.printStackTrace()
                return
            }

            val isRegisterDay = MarketApi.isRegisterDay()
            val isSign = MarketApi.isSecondDay()
            if (!isRegisterDay && !isSign) {
                return
            }
            val userAdChannel = RetrofitClient.getService(JdApiService::class.java)
                .getAdvertSource(user.userID)
            DataStoreProperty.userAdChannel = userAdChannel
            if (isRegisterDay) {
                MarketApi.uploadForChannel(MainApplication.getInstance(), MarketAction.LOGIN, DataStoreProperty.userAdChannel)
            }
        }
    }

    /**
     * 下载splash，只下载一次
     */
    private suspend fun downloadSplashImage(advertImage: String): Boolean {
        // Images are keyed by URL, so the same URL as last time counts as downloaded without
        // checking the file. Otherwise the previous file is deleted before the new fetch, so a
        // failed download leaves no splash image on disk and returns false.
        val lastAdvertImage = DataStoreProperty.advertImageV2
        if (advertImage == lastAdvertImage) {
            Logger.info("splash", "advert image already download")
            Logger.info("splash", advertImage)
            return true
        }
        Logger.info("splash", "advert delete old image")
        FileUtils.delete(
            File(
                FileUtils.getDownloadDir(MainApplication.getInstance()) + "/"
                        + ImageUrlUtil.fileName(lastAdvertImage) + ".jpg"
            )
        )
        val response = try {
            RetrofitClient.createDefaultService(JdApiService::class.java)
                .fetchByUrl(advertImage)
        } catch (e: Exception) {
            Logger.info("splash", "advert image download failed:" + e.message)
            return false
        }

        val isSuccess = ImageSaver.save(
            response,
            FileUtils.getDownloadDir(MainApplication.getInstance()),
            "${ImageUrlUtil.fileName(advertImage)}.jpg",
            AdvertDownloadListener()
        )
        // The URL is recorded only after a successful save, so a failed save is attempted again on
        // the next call.
        if (isSuccess) {
            DataStoreProperty.advertImageV2 = advertImage
        }
        return isSuccess
    }

    /**
     * Stores the token in UserUtils before the request, then fills in login details and saves the
     * user. Types map as 1 to 2, 2 to 4 and 4 to 1. Any other type, such as 3 or 5, keeps the
     * stored user's loginType, or 1 when no user is stored.
     */
    private suspend fun getUserInfo(token: String, passwordEncrypt: String?, type: Int): User {
        UserUtils.getInstance().token = token
        return RetrofitClient.getService(JdApiService::class.java).getUserInfo().apply {
            this.token = token
            // A null or empty passwordEncrypt leaves the value from the response in place.
            if (!passwordEncrypt.isNullOrEmpty()) {
                this.passwordEncrypt = passwordEncrypt
            }
            this.logout = false
            this.loginType = when (type) {
                1 -> 2
                2 -> 4
                4 -> 1
                else -> UserUtils.getInstance().loadUser()?.loginType ?: 1
            }
            UserUtils.getInstance().login(this)
            lastLoginInfo = LastLoginInfo(token, type, passwordEncrypt)
        }
    }

    /**
     * The splash advert is changed only when it has both an image and a URL; otherwise
     * splashAdvert keeps its previous value. An invalid advert clears it, and a valid one is kept
     * only if downloadSplashImage succeeds.
     */
    private suspend fun getAppStartParam(user: User?) {
        val data = RetrofitClient.getService(JdApiService::class.java)
            .getAppStartParams()
        //开屏广告和广告图片都有效时才记录广告

        val advert = data.splashAdInfo?.toAdvert()
        if (advert != null && !advert.advertImage.isNullOrEmpty() && !advert.advertUrl.isNullOrEmpty()) {
            if (!advert.isvalid) {
                splashAdvert = null
            } else {
                val advertImage = advert.advertImage
                if (advertImage != null) {
                    splashAdvert = if (downloadSplashImage(advertImage)) advert else null
                }
            }
        }

        // The banner is suppressed when today's yyyy-MM-dd string equals the stored appBannerDay.
        val saveDay = TimeUtil.formatNow("yyyy-MM-dd")
        AppCache.banner = if (saveDay == DataStoreProperty.appBannerDay) null else data.adBannerInfo

        data.userAttachedInfo?.let {
            DataStoreProperty.userWechatInfo = it
            // An access token already in the cache is not replaced.
            if (AppCache.accessToken == null) {
                AppCache.accessToken = StringHelper.pickMessage(it.isAddWeChat, null, it.addWeChatUrl)
            }
        }
    }

    /**
     * Skipped for the three listed channels, or once the course is marked sent. Code 215081001
     * also marks it sent, so later logins do not request it again.
     */
    private suspend fun giftCourse() {
        val canReceive =
            ChannelConfig.getChannel() != "jd100_4_1025" && ChannelConfig.getChannel() != "jd100_4" && ChannelConfig.getChannel() != "bdbox100_315_1025" && !DataStoreProperty.SP_HAS_SEND_COURSE
        if (!canReceive) return
        val result = requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).giftCourse(UserUtils.getInstance().getUserOrNull()?.userID.toString())
        }
        if (result.isSuccess) {
            DataStoreProperty.SP_HAS_SEND_COURSE = true
        } else {
            val e = result.error()
            if (e?.code == 215081001) {
                DataStoreProperty.SP_HAS_SEND_COURSE = true
            }
        }
    }

    private suspend fun getAcquisitionInfo() {
        requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).uploadAcquisitionInfo()
        }
    }

    /**
     * The returned result is discarded.
     */
    private suspend fun uploadNeedPerfect(mobile: String, loginType: Int) {
        requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).uploadNeedPerfect(mobile, loginType)
        }
    }

    /**
     * 先使用默认白名单，请求成功后替换为服务端下发的白名单
     */
    private fun getWebWhiteList() {
        // The default list takes effect at once. On success, the server list replaces it later in
        // the background, and the request is cancelled if the ViewModel is cleared first.
        CookieHelper.cookieList = listOf(
            "baijiayun.com",
            "lesson-app.example",
            "lesson-site.example",
            "sobot.com",
            "alipay.com",
            "alipayobjects.com",
            "aliapp.org",
            "53kf.com",
            "lesson-upload.example"
        )
        viewModelScope.launch(Dispatchers.IO) {
            val cookies = requestResultCatching {
                RetrofitClient.getService(JdApiService::class.java).getWebWhiteList()
            }
            if (cookies.isSuccess) {
                CookieHelper.cookieList = cookies.data()
            }
        }
    }

    /**
     * Values come from the saved user, the device and the channel. An exception from setCookies is
     * only logged and does not stop the login.
     */
    private fun setWebViewCookies() {
        val cookies = listOf(
            "u_token=${UserUtils.getInstance().loadUser()?.token}",
            "isApp=1",
            "user_id=${UserUtils.getInstance().loadUser()?.userID}",
            "app_device_platform=jd100",
            "sync_type=1",
            "versionCode=98",
            "model=${DeviceInfo.model}",
            "channelType=${ChannelConfig.getChannel()}",
            "osVersion=${AppUtils.getOsVersion()}",
            "device_type=${DeviceInfo.getDeviceType()}",
            "device_id=${AppUtils.getAndroidId(MainApplication.getInstance())}",
            "statusBarHeight=${ScreenUtils.getStatusBarHeight(MainApplication.getInstance(), ScreenUtils.getStatusBarHeightRaw(MainApplication.getInstance()))}"
        )
        try {
            CookieHelper.setCookies(".lesson-app.example", ArrayList(cookies))
        } catch (e: Throwable) {
            Logger.warn("setWebViewCookies", e)
        }
    }

    /**
     * Fire-and-forget on GlobalScope, so it is not cancelled with this ViewModel.
     */
    private fun uploadHeartBeat(type: Int) = GlobalScope.launch {
        requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).uploadHeartBeat(type)
        }
    }

    /**
     * Sends the current device ID together with the previously saved hardware info, then applies
     * the device type and force mode from the response. It then saves the current ID, so the next
     * call reports it as oldHdInfo. The two debug logs have no other effect, and is_subcenter
     * defaults to 1 when absent.
     */
    private suspend fun loginLimit() {
        val curDeviceId = DeviceInfo.getHdInfo()
        val deviceId = DeviceInfo.getDeviceId(MainApplication.getInstance())
        if (curDeviceId.isNotEmpty() && curDeviceId != deviceId) {
            Logger.debug("用户硬件信息发生变化")
        }
        val loginLimit = RetrofitClient.getService(JdApiService::class.java)
            .checkLoginLimit(
                deviceId,
                AppUtils.getVersionName(MainApplication.getInstance()),
                DeviceInfo.model,
                oldHdInfo = curDeviceId,
                loginStatus = loginStatus,
                isLargeScreen = if (DeviceInfo.isLargeScreen(MainApplication.getInstance())) 1 else 0,
                isSubcenter = MmkvStore.getInt("is_subcenter", 1),
                deviceDetail = DeviceInfo.getDeviceDetail(MainApplication.getInstance())
            )
        DeviceInfo.setDeviceType(loginLimit.deviceType)
        DeviceInfo.setForceMode(loginLimit.enablePhotos)
        if (curDeviceId != deviceId) {
            Logger.debug("保存用户硬件信息")
        }
        DeviceInfo.saveHdInfo(deviceId)
    }

    /**
     * Public and launched in viewModelScope; the result is discarded.
     */
    fun uploadAfterLoginTime(loadTime: Long) = viewModelScope.launch {
        requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).uploadAfterLoginTime(loadTime)
        }
    }

    private suspend fun fetchSchoolOnlineCheck(): SchoolOnlineCheck {
        return RetrofitClient.getService(JdApiService::class.java).checkSchoolOnline()
    }

    /**
     * A known device type enables offline learning at once. Otherwise a GlobalScope coroutine sets
     * the flag from the server after this method returns.
     */
    private fun canOfflineListen() {
        if (DeviceInfo.isDeviceTypeKnown) {
            DataStoreProperty.sp_can_offline_learn = true
        } else {
            GlobalScope.launch {
                requestResultCatching {
                    DataStoreProperty.sp_can_offline_learn = (
                        RetrofitClient.getService(JdApiService::class.java).canOfflineLearn()
                    )
                }
            }
        }
    }

    /**
     * Uploads the before-login event map; the result is discarded.
     */
    fun uploadBeforeLogin() = viewModelScope.launch {
        val param = StEventMap()
            .beforeLogin()
        requestResultCatching {
            RetrofitClient.getService(JdApiService::class.java).uploadEvent(param.map)
        }
    }

    /**
     * Builds the prefix, the user-protocol title, a separator and the policy title, with three
     * spans. For a 4-character protocol title, the 7-character prefix gives startProtocol 7. The
     * toggle span then covers 0 to 7 and the agreement span 7 to 11, the separator sits at 11, and
     * the policy span starts at 12.
     */
    fun getPrivacyText(): SpannableStringBuilder {
        val userProtocol = getString2(R.string.user_use_protocol)
        val policy = getString2(R.string.privacy_protocol)
        val text = "我已阅读并同意$userProtocol、$policy"
        val spannable = SpannableStringBuilder(text)
        val startProtocol = text.indexOf(userProtocol)
        val startPolicy = text.indexOf(policy)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps within 500 ms of the last one, tracked under this handler's key, are
                // ignored.
                if (ClickThrottle.check("com/dalbevel/ui/login/LoginViewModel\$privacyText\$1onClick(Landroid/view/View;)V", 500L)) {
                    return
                }
                Logger.log("onClick")
                protocolChecked.set(!protocolChecked.get())
            }

            // Draws the leading text grey without underline or shadow, unlike the link spans.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = parseColor("#FF4E5969")
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, 0, startProtocol, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            UserAgreementSpan2(),
            startProtocol,
            startProtocol + userProtocol.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(PrivacyPolicySpan2(), startPolicy, startPolicy + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Same layout without a prefix, with each title wrapped in book-title brackets, so
     * startProtocol is 0.
     */
    fun getDialogPrivacyText(): SpannableStringBuilder {
        val userProtocol = "《" + getString2(R.string.user_use_protocol) + "》"
        val policy = "《" + getString2(R.string.privacy_protocol) + "》"
        val text = "$userProtocol、$policy"
        val spannable = SpannableStringBuilder(text)
        val startProtocol = text.indexOf(userProtocol)
        val startPolicy = text.indexOf(policy)
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (ClickThrottle.check("com/dalbevel/ui/login/LoginViewModel\$dialogPrivacyText\$1onClick(Landroid/view/View;)V", 500L)) {
                    return
                }
                Logger.log("onClick")
                protocolChecked.set(!protocolChecked.get())
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = parseColor("#FF4E5969")
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }, 0, startProtocol, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(
            UserAgreementSpan(),
            startProtocol,
            startProtocol + userProtocol.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        spannable.setSpan(PrivacyPolicySpan(), startPolicy, startPolicy + policy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        return spannable
    }

    /**
     * Stops QR polling. viewModelScope coroutines are cancelled by the framework, but the
     * GlobalScope launches here are not.
     */
    override fun onCleared() {
        qrTimer?.cancel()
    }

    /**
     * 登录方式为 4 时要求两项输入都不为空，其余方式校验账号输入
     */
    fun canLogin(): Boolean {
        return if (loginTypes.current() != 4) {
            ValidateUtils.isValid(accountLiveData.value)
        } else {
            !loginHintLiveData.value.isNullOrBlank() && !passwordLiveData.value.isNullOrBlank()
        }
    }


    /**
     * The ...Result helpers run a private step through requestResultCatching on the given model.
     * appStartParamStep calls its step directly, so exceptions reach the caller.
     */
    companion object {
        fun invert(value: Boolean): Boolean = !value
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
            if (error?.code == 101002009) {
                model.messageLiveData.postValue(account)
                return
            }

            val crypt = if (isPassword) AESCrypt.cryptString(MainApplication.getInstance(), secret, 0) else null
            model.handleLogin(
                result = result,
                loginType = if (isPassword) 2 else 1,
                passwordEncrypt = crypt,
                callback = null,
                mobile = account
            )
        }

        suspend fun loginLimitResult(model: LoginViewModel): ApiResult<Unit> = model.requestResultCatching {
            model.loginLimit()
        }

        suspend fun beijingTimeResult(model: LoginViewModel): ApiResult<Boolean> = model.requestResultCatching {
            model.checkBeijingTime()
        }

        suspend fun commonConfigResult(model: LoginViewModel): ApiResult<Unit> = model.requestResultCatching {
            model.getCommonConfig()
        }

        suspend fun appStartParamStep(model: LoginViewModel, user: User) {
            model.getAppStartParam(user)
        }
    }

    /**
     * Link span for the user agreement. After a 500 ms throttle check, it opens AgreementActivity
     * over the current top activity, and it draws in the primary color without underline.
     */
    class UserAgreementSpan2 : ClickableSpan() {
        override fun onClick(widget: View) {
            if(ClickThrottle.isThrottled("com/dalbevel/ui/login/LoginViewModel\$privacyText\$2onClick(Landroid/view/View;)V", 500L))
                return
            AgreementActivity.start(ActivityStackManager.getInstance().topActivity, type = AgreementType.USER_AGREEMENT)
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

    /**
     * Same as the user agreement span, but opens the privacy policy type under its own throttle
     * key.
     */
    class PrivacyPolicySpan2: ClickableSpan(){
        override fun onClick(widget: View) {
            if(ClickThrottle.isThrottled("com/dalbevel/ui/login/LoginViewModel\$privacyText\$3onClick(Landroid/view/View;)V", 500L))
                return
            AgreementActivity.start(ActivityStackManager.getInstance().topActivity, type = AgreementType.PRIVACY_POLICY)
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
