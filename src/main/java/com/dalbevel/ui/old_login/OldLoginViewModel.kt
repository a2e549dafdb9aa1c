/*
 * Drives the older login screen: it checks form input, requests SMS codes, and runs password or
 * code, one-key and token logins through one shared pipeline. Every login entry point ends in
 * loginCheck, either directly with a token or through handleLogin with a login response.
 * loginCheck runs on IO and goes through a fixed order of device, user, school, marketing, config
 * and start-parameter steps, then reports a single outcome code through both the optional callback
 * and lastError. Fields written partway through the pipeline (schoolOnlineCheck, splashAdvert,
 * lastLoginInfo) are read by later steps, and updateHdLogin replays the last token that
 * getUserInfo recorded.
 */
package com.dalbevel.ui.old_login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiService as JdApiService
import app.base.BaseViewModel
import image.ImageUrlUtil
import com.zenvaro.http.exception.ApiException
import com.zenvaro.utils.AESCrypt
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.CookieHelper
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.manager.BehaviorReportManager
import com.dalbevel.manager.SchoolOnlineHeartbeatManager
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.Advert
import com.dalbevel.model.LoginQrInfo
import com.dalbevel.model.SchoolOnlineCheck
import com.dalbevel.model.User
import com.dalbevel.utils.UserUtils
import app.common.AppCache
import app.common.ChannelConfig
import app.common.DeviceInfo
import app.common.MmkvStore
import download.DownloadListener
import download.ImageSaver
import result.ApiResult as DataWrapper
import result.RetrofitClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.network.ApiResponse as SendMessageResult
import app.util2.AppUtils
import app.util2.FileUtils
import app.util.Logger
import utils.PhoneUtils
import app.util2.ScreenUtils
import app.util2.TaskScheduler
import app.util2.TimeUtil
import app.core.StringHelper
import java.io.File
import java.util.Date
import kotlin.math.abs

class OldLoginViewModel : BaseViewModel() {

    /**
     * Stores what updateHdLogin needs to run loginCheck again: the token, the login type as the
     * caller passed it (before getUserInfo remaps it) and the encrypted password, if there was
     * one.
     */
    data class LastLoginInfo(
        val toke: String,
        val loginType: Int,
        val passwordEncrypt: String?
    )

    /**
     * Written only by getAppStartParam. loginCheck reads it after a successful login, and a
     * non-null value turns the outcome into -10003 instead of -10001.
     */
    var splashAdvert: Advert? = null
        private set
    private var timer: TaskScheduler? = null

    /**
     * Sent as mandatoryUpLearnHd by loginLimit. It starts at 0 and becomes 1 only after
     * updateHdLogin has run.
     */
    private var loginType = 0
    /**
     * Set inside the loginCheck pipeline and read once the pipeline succeeds, to block limited
     * schools or start the heartbeat.
     */
    private var schoolOnlineCheck: SchoolOnlineCheck? = null

    private var lastLoginInfo: LastLoginInfo? = null
    var hdLoginEnabled = false

    val autoLoginEnabled = MutableLiveData<Boolean>()
    val loginButtonEnabled = MutableLiveData<Boolean>()

    val tipMessage = MutableLiveData<String>()
    private val loginError = MutableLiveData<ApiException>()
    val qrCodeResult = MutableLiveData<DataWrapper<LoginQrInfo>>()
    val accountInput = MutableLiveData<String>()

    val passwordInput = MutableLiveData<String>()
    val codeInput = MutableLiveData<String>()
    val smsCodeInput = MutableLiveData<String>()

    /**
     * Carries every outcome code posted by handleLogin and loginCheck, including the success codes
     * -10001, -10003 and -10005, not only failures.
     */
    val lastError = MutableLiveData<ApiException>()
    val messageResult = MutableLiveData<DataWrapper<SendMessageResult>>()
    var sendingMessage = false
    val schoolCheckResult = MutableLiveData<SchoolOnlineCheck>()

    /**
     * This getter has a side effect: it recomputes loginButtonEnabled and posts the result before
     * returning it. Because it uses setValue, it must be read on the main thread.
     */
    val isLoginButtonEnabled: Boolean
        get() {
            // With autoLoginEnabled true, both password and code must be non-blank. Otherwise the
            // account must pass PhoneUtils.isMobile and the SMS code must be non-empty.
            if (autoLoginEnabled.value == true) {
                val password = passwordInput.value
                val code = codeInput.value
                loginButtonEnabled.setValue(!password.isNullOrBlank() && !code.isNullOrBlank())
            } else {
                val smsCode = smsCodeInput.value
                loginButtonEnabled.setValue(
                    PhoneUtils.isMobile(
                        accountInput.value
                    ) && !smsCode.isNullOrEmpty()
                )
            }
            // The cast works because one of the two branches above always sets a non-null Boolean
            // just before this line.
            return loginButtonEnabled.value as Boolean
        }


    /**
     * sendingMessage stays true for the whole request. The result goes through postValue, so
     * observers receive it on the main thread.
     */
    fun sendMessage(account: String, imageCode: String?): Job =
        viewModelScope.launch {
            sendingMessage = true
            val result = requestResult {
                RetrofitClient.getApiService(JdApiService::class.java).sendMessage(account, imageCode)
            }
            messageResult.postValue(result)
            sendingMessage = false
        }


    /**
     * Stores the token before the user-info call, so that request already carries it. It then
     * fills in the local-only fields on the returned user, saves the user, and records
     * lastLoginInfo for updateHdLogin.
     */
    private suspend fun getUserInfo(token: String, passwordMd5: String?, loginType: Int): User {
        UserUtils.getInstance().setToken(token)
        val jdApiService = RetrofitClient.getApiService(JdApiService::class.java)
        val user = jdApiService.getUserInfo()
        user.token = token
        // A null or empty password keeps the passwordEncrypt value the server returned, so token
        // and one-key logins do not erase it.
        if (!passwordMd5.isNullOrEmpty()) {
            user.passwordEncrypt = passwordMd5
        }
        user.logout = false

        // Remaps the caller's type: 1→2, 2→4, 4→1. Any other type (0 for token login, 3 for
        // one-key) keeps the saved user's loginType, or 1 if there is none. Example: a password
        // login passes 1 and the saved user gets 2.
        user.loginType =
            if (loginType == 1) 2 else if (loginType == 2) 4 else if (loginType == 4) 1 else UserUtils.getInstance()
                .loadUser()?.loginType ?: 1
        UserUtils.getInstance().login(user)
        lastLoginInfo = LastLoginInfo(token, loginType, passwordMd5)
        return user
    }

    private suspend fun loadCourseTabConfig() {
        requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).getCourseTabConfig() }
    }


    /**
     * Loads the splash advert, the daily banner and attached account info. An advert is considered
     * only when it has both an image and a URL. If it has neither, splashAdvert keeps its previous
     * value.
     */
    private suspend fun getAppStartParam(user: User?) {
        val service = RetrofitClient.getApiService(JdApiService::class.java)
        val result = service.getAppStartParams()
        val advert = result.splashAdInfo?.toAdvert()
        if (advert != null && !advert.advertImage.isNullOrEmpty() && !advert.advertUrl.isNullOrEmpty()) {
            if (advert.isvalid) {
                val advertImage = advert.advertImage
                if (advertImage != null) {
                    // A valid advert is kept only when its image is on disk, so the splash screen
                    // never gets an advert whose image is missing.
                    splashAdvert = if (downloadSplashImage(advertImage)) advert else null
                }
            } else {
                splashAdvert = null
            }
        }
        val currentDay = TimeUtil.getCurrentDate("yyyy-MM-dd")
        // The banner is dropped when the stored appBannerDay equals today's yyyy-MM-dd date. On
        // any other day the server banner is used.
        AppCache.banner = if (currentDay == DataStoreProperty.appBannerDay) null else result.adBannerInfo
        val wechatInfo = result.userAttachedInfo
        if (wechatInfo != null) {
            DataStoreProperty.userWechatInfo = wechatInfo
            // accessToken is filled only when it is still null, so an earlier value is never
            // overwritten here.
            if (AppCache.accessToken == null) {
                AppCache.accessToken = (
                    StringHelper.pickMessage(
                        wechatInfo.isAddWeChat, null,
                        wechatInfo.addWeChatUrl
                    )
                )
            }
        }
    }

    /**
     * Returns true when the image for advertImageUrl is ready on disk. If the URL matches the
     * stored advertImageV2, it returns at once without downloading.
     */
    private suspend fun downloadSplashImage(advertImageUrl: String): Boolean {
        if (advertImageUrl == DataStoreProperty.advertImageV2) {
            Logger.e("splash", "advert image already download")
            Logger.e("splash", advertImageUrl)
            return true
        }

        Logger.e("splash", "advert delete old image")
        // The file to delete is named by the MD5 of the previously stored URL, not the new one.
        // This removes the old image before its record is replaced.
        val filePath = "${FileUtils.getAdvertDir(MainApplication.getInstance())}${"/${ImageUrlUtil.md5(DataStoreProperty.advertImageV2)}.jpg"}"
        val f = File(filePath)
        FileUtils.deleteFile(f)
        val responseBody = try {
            val jdApiService = RetrofitClient.getDownloadService(JdApiService::class.java)
            // Any exception from the download is logged and returns false, which makes
            // getAppStartParam clear splashAdvert.
            jdApiService.fetchByUrl(advertImageUrl)
        } catch (e: Exception) {
            Logger.e("splash", "advert image download failed:" + e.message)
            return false
        }
        val fileName = ImageUrlUtil.md5(advertImageUrl) + ".jpg"
        return if (ImageSaver.save(
                responseBody,
                FileUtils.getAdvertDir(MainApplication.getInstance()),
                fileName, AdvertDownloadListener()
            )
        ) {
            // The URL is recorded only after a successful save, so a failed save leads to a fresh
            // download next time.
            DataStoreProperty.advertImageV2 = advertImageUrl
            true
        } else {
            false
        }
    }

    /**
     * Passed to ImageSaver.save. It ignores both errors and progress; the Boolean returned by save
     * is the only success signal used.
     */
    private class AdvertDownloadListener : DownloadListener {
        override fun onError(e: Exception) {}
        override fun onProgress(current: Long, total: Long, progress: Int, done: Boolean, filePath: String) {}
    }

    private suspend fun loadAcquisitionInfo() {
        requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).uploadAcquisitionInfo() }
    }

    /**
     * Fetches the common config for this device type, adjusts it, and saves it to
     * DataStoreProperty.commonConfig. Any exception from the fetch goes up to loginCheck's wrapped
     * block.
     */
    private suspend fun getCommonConfig() {
        DataStoreProperty.run { DataStoreProperty.commonConfig.edit() }.update { }
        val jdApiService = RetrofitClient.getApiService(JdApiService::class.java)
        val deviceType = DeviceInfo.getDeviceType()
        val config = jdApiService.getCommonConfig(deviceType)
        config.styles.detailStyle = 1
        // On devices other than T8, the study alarm's startDay is set to the start of the current
        // day.
        if (!DeviceInfo.isT8Device()) {
            val schedule = config.studyClockAlarm
            schedule?.startDay = TimeUtil.getDayStartMillis(TimeUtil.currentTime())
        }
        if (config.styles.detailStyle != 1) {
            config.styles.newHome = false
        }
        val user = UserUtils.getInstance().loadUser()
        // On an account's first login on this device, courseCodeCx is cleared before saving, so
        // the config carries no course code.
        if (user != null && !DataStoreProperty.hasLoginAccountId(user.userID)) {
            Logger.d("首次登录，不弹出套餐")
            config.courseCodeCx = null
        }
        DataStoreProperty.commonConfig = config
        // Clears the stored subject filter on every login.
        DataStoreProperty.userFilterSubjectCondition = ""
    }

    /**
     * Sets a built-in cookie domain list right away, so the list is usable before the network
     * answers. A background request then replaces it only if the request succeeds.
     */
    private fun getWebWhiteList() {
        CookieHelper.cookieList =
            listOf(
                "baijiayun.com",
                "jd100.com",
                "zenvaro100.cn",
                "sobot.com",
                "alipay.com",
                "alipayobjects.com",
                "aliapp.org",
                "53kf.com",
                "jdup.cn"
            )
        viewModelScope.launch(Dispatchers.IO) {
            val dataWrapper = requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).getWebWhiteList() }
            if (dataWrapper.isSuccess()) {
                CookieHelper.cookieList = dataWrapper.data()
            }
        }
    }


    /**
     * Asks the server once to gift a course. Three specific channels skip it, and so does any
     * install that already has SP_HAS_SEND_COURSE set.
     */
    private suspend fun giftCourse() {
        val channelType = ChannelConfig.getChannel()
        if (channelType == "jd100_4_1025"
            || channelType == "jd100_4"
            || channelType == "bdbox100_315_1025"
            || DataStoreProperty.SP_HAS_SEND_COURSE
        ) return
        val dataWrapper = requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).giftCourse(UserUtils.getInstance().getUser().userID.toString()) }
        if (dataWrapper.isSuccess()) {
            DataStoreProperty.SP_HAS_SEND_COURSE = true
        } else {
            // Status 215081001 is treated like a success, so the flag is set and the request is
            // not sent again.
            if (dataWrapper.error()?.status == 215081001) {
                DataStoreProperty.SP_HAS_SEND_COURSE = true
            }
        }
    }


    /**
     * Token login uses type 0 and no password, so getUserInfo keeps the saved loginType. When
     * uploadRegister is true, uploadMarket sends the REGISTER event.
     */
    fun tokenLogin(token: String, uploadRegister: Boolean): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            loginCheck(token, 0, null, null, uploadRegister)
        }
    }


    /**
     * If the device type is already known, offline learning is enabled without a request.
     * Otherwise the answer is fetched in GlobalScope, so the fetch can outlive this view model.
     */
    private fun canOfflineListen() {
        if (DeviceInfo.isDeviceTypeKnown) {
            DataStoreProperty.sp_can_offline_learn = true
            return
        }
        GlobalScope.launch {
            requestResultCatching {
                DataStoreProperty.sp_can_offline_learn =
                    RetrofitClient.getApiService(JdApiService::class.java).canOfflineLearn()
            }
        }
    }


    // 返回true表示异常，等于false表示正常。
    suspend fun checkBeijingTime(): Boolean {
        // Once the server time has been synced, no request is made and the clock counts as
        // correct.
        if (TimeUtil.isServerTimeSynced()) {
            return false
        }

        var serverTime: Long? = null
        val wrapperData = requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).getServerTime() }
        if (wrapperData.isSuccess()) {
            if (wrapperData.data() != null) {
                serverTime = wrapperData.data()?.time
            }
        }
        // Falls back to a second time endpoint only if the first one gave no time. If neither
        // gives a time, the method returns false.
        if (serverTime == null) {
            val taobaoTime = requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).getTaobaoTime() }
            if (taobaoTime.isSuccess()) {
                serverTime = taobaoTime.data()?.data?.t
            }
        }

        if (serverTime != null) {
            TimeUtil.setServerTime(serverTime)
            val localTime = Date().time
            val interval = abs(serverTime - localTime)

            // The limit is 7 days, which is 604,800,000 ms. Example: a local clock 8 days behind
            // gives an interval of 691,200,000 ms, so the method returns true.
            if (interval > 7 * 24 * 60 * 60 * 1000L) {
                Logger.e("splash", "time is not right")
                return true
            }
        }
        return false
    }

    /**
     * One-key login uses type 3 and no password, so getUserInfo keeps the saved loginType. The
     * callback receives the same outcome codes as lastError.
     */
    fun oneKeyLogin(token: String, accessToken: String, callback: ((ApiException) -> Unit)?): Job =
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val oneKeyLoginData = requestResultCatching {
                    RetrofitClient.getApiService(JdApiService::class.java).oneKeyLogin(token, accessToken)
                }
                handleLogin(
                    oneKeyLoginData,
                    3,
                    null,
                    callback,
                    null
                )
            }
        }


    fun login(
        isPasswordLogin: Boolean, account: String, password: String,
        captchaTicket: String?, captchaRandStr: String?
    ): Job = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            // Type 1 is a password login and type 2 is a code login. The same type is sent to the
            // server and later to getUserInfo.
            val type = if (isPasswordLogin) 1 else 2
            val loginData = requestResultCatching {
                RetrofitClient.getApiService(JdApiService::class.java)
                    .login(account, type.toString(), password, captchaTicket ?: "", password, captchaRandStr ?: "")
            }
            // Only a password login keeps an encrypted copy as passwordEncrypt; a code is not kept.
            handleLogin(
                loginData,
                type,
                if (isPasswordLogin) AESCrypt.cryptString(MainApplication.getInstance(), password, 0) else null,
                null,
                account
            )
        }
    }

    /**
     * Turns a login response into either a loginCheck run with the returned token or an error
     * code. Every failure path invokes the callback and posts lastError exactly once, then
     * returns.
     */
    private suspend fun handleLogin(
        dataWrapper: DataWrapper<User>, type: Int, passwordEncrypt: String? = null,
        callback: ((ApiException) -> Unit)? = null,
        account: String? = null
    ) {
        if (!dataWrapper.isSuccess()) {
            val status = dataWrapper.error()?.status
            // Both of these statuses become the single local code -10008.
            if (status == 100009001 || status == 100009002) {
                callback?.invoke(ApiException(-10008))
                lastError.postValue(ApiException(-10008))
                return
            }
            if (status == 101000023) {
                // For types 1 and 4, the mobile sent with uploadNeedPerfect comes from the
                // response, then from the typed account, then falls back to an empty string.
                if (type == 1 || type == 4) {
                    val mobile = dataWrapper.data()?.mobile ?: account ?: ""
                    uploadNeedPerfect(mobile, type)
                }
                callback?.invoke(ApiException(-10006))
                lastError.postValue(ApiException(-10006))
                return
            }
            // Every other failure is passed on unchanged. The non-null assertion relies on a
            // failed wrapper carrying an error.
            callback?.invoke(dataWrapper.error()!!)
            lastError.postValue(dataWrapper.error()!!)
            return
        }
        UserUtils.getInstance().setUsername(dataWrapper.data()?.username)
        val data = dataWrapper.data()
        // The token from a successful response is required here; the non-null assertion throws if
        // the response has none.
        loginCheck(
            data?.token!!,
            type,
            passwordEncrypt,
            callback
        )
    }

    /**
     * Runs the post-login steps inside one wrapped block, in an order that matters. loginLimit
     * stores the device type that later steps read. getUserInfo stores the token that the
     * following requests use. userRegisterChannel saves userAdChannel before uploadMarket reads
     * it.
     */
    protected suspend fun loginCheck(
        token: String,
        type: Int,
        passwordEncrypt: String? = null,
        callback: ((ApiException) -> Unit)? = null,
        uploadRegister: Boolean = false
    ) {
        withContext(Dispatchers.IO) {
            val beginTime = System.currentTimeMillis()
            val dataWrapper = requestResultCatching {
                loginLimit()
                val user = getUserInfo(token, passwordEncrypt, type)
                schoolOnlineCheck = checkSchoolOnline()
                userRegisterChannel(user)
                uploadMarket(uploadRegister)
                getCommonConfig()
                getAppStartParam(user)
                // giftCourse, acquisition upload and course tab config run in a separate
                // coroutine, alongside the remaining steps rather than in order.
                launch {
                    giftCourse()
                    loadAcquisitionInfo()
                    loadCourseTabConfig()
                }
                canOfflineListen()
                getWebWhiteList()
                user
            }
            if (!dataWrapper.isSuccess()) {
                // Statuses 101002003, 1005, 1002 and 1003 are not reported to CrashReportCenter.
                // Every other failure is reported with the login type and account context.
                if (shouldShowLoginError(dataWrapper.error())) {
                    val errorCode = dataWrapper.error()?.status ?: 0
                    val errorMsg = dataWrapper.error()?.msg ?: "登录失败"
                    val localUser = UserUtils.getInstance().loadUser()
                    val params = mapOf(
                        "loginType" to type,
                        "uploadRegister" to uploadRegister,
                        "tokenEmpty" to token.isEmpty(),
                        "beforeConfigNewReg" to DataStoreProperty.beforeConfig.isNewReg,
                        "userId" to (localUser?.userID ?: "null")
                    )
                    CrashReportCenter.reportCoded(
                        "old login check fail",
                        "旧版登录后初始化失败",
                        errorCode,
                        errorMsg,
                        dataWrapper.error(),
                        params
                    )
                }
                var unite = dataWrapper.error()
                // Status 101002003 becomes -100010 and keeps the server message. Status 1005 also
                // logs the user out before the error is sent.
                if (dataWrapper.error() != null && 101002003 == dataWrapper.error()?.status) {
                    unite = ApiException(-100010, dataWrapper.error()?.msg)
                }
                if (dataWrapper.error() != null && dataWrapper.error()?.status == 1005) {
                    UserUtils.getInstance().logout()
                }
                callback?.invoke(unite!!)
                lastError.postValue(unite!!)
                return@withContext
            }

            //登录成功
            val costTime = System.currentTimeMillis() - beginTime
            uploadRequestInfoTime(costTime)
            setWebViewCookies()
            BehaviorReportManager.reportUserBehavior()

            val schoolCheck = schoolOnlineCheck
            // A limited school undoes the login: the user is logged out, the check is posted to
            // schoolCheckResult, and -100014 is sent.
            if (schoolCheck != null && schoolCheck.limited) {
                UserUtils.getInstance().logout()
                schoolCheckResult.postValue(schoolCheck)
                callback?.invoke(ApiException(-100014))
                lastError.postValue(ApiException(-100014))
                return@withContext
            }
            val schoolKey = schoolCheck?.schoolKey
            if (!schoolKey.isNullOrEmpty()) {
                SchoolOnlineHeartbeatManager.start(schoolKey)
            }

            val data = dataWrapper.data()
            // The checks come in order. An account that needs completion and is not registered
            // gets -10005. Otherwise a ready splash advert gets -10003, and every other case gets
            // -10001.
            if (data?.isregisterflag != 1 && data?.isneedperfect == 1) {
                callback?.invoke(ApiException(-10005))
                lastError.postValue(ApiException(-10005))
                return@withContext
            }

            if (splashAdvert != null) {
                callback?.invoke(ApiException(-10003))
                lastError.postValue(ApiException(-10003))
                return@withContext
            }
            callback?.invoke(ApiException(-10001))
            lastError.postValue(ApiException(-10001))
        }
    }

    /**
     * Does nothing unless getUserInfo has already stored lastLoginInfo. Setting loginType to 1
     * first makes loginLimit send mandatoryUpLearnHd as 1 on this run.
     */
    fun updateHdLogin(callback: ((ApiException) -> Unit)? = null): Job = viewModelScope.launch {
        val info = lastLoginInfo
        if (info != null) {
            loginType = 1
            withContext(Dispatchers.IO) {
                loginCheck(info.toke, info.loginType, info.passwordEncrypt, callback)
            }
        }
    }

    fun uploadRequestInfoTime(time: Long): Job = viewModelScope.launch {
        requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).uploadRequestInfoTime(time) }
    }

    private suspend fun checkSchoolOnline(): SchoolOnlineCheck =
        RetrofitClient.getApiService(JdApiService::class.java).getSchoolOnlineCheck()

    private fun uploadHeartBeat(bottomView: Int): Job =
        GlobalScope.launch {
            requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).uploadHeartBeat(bottomView) }
        }


    /**
     * Only runs when newUser is true. A timeout gives null from withTimeoutOrNull, which is
     * logged, and the login carries on.
     */
    private suspend fun uploadMarket(newUser: Boolean) {
        if (newUser.not()) {
            return
        }

        // 注册上报最多等待 8 秒
        val result =
            withTimeoutOrNull(8000L) {
                MarketApi.uploadForChannel(
                    MainApplication.getInstance(),
                    MarketAction.REGISTER,
                    DataStoreProperty.userAdChannel
                )
                true
            }
        if (result != true) {
            Logger.e("MarketApi", "REGISTER 上报超时，继续登录流程")
        }
    }

    private suspend fun uploadNeedPerfect(mobile: String, type: Int) {
        requestResultCatching { RetrofitClient.getApiService(JdApiService::class.java).uploadNeedPerfect(mobile, type) }
    }

    /**
     * Saves the parsed register time, or 0 when the value is missing or cannot be parsed; in both
     * of those cases it returns early.
     */
    private suspend fun userRegisterChannel(user: User) {
        if (user.registerTime.isNullOrEmpty()) {
            DataStoreProperty.userRegisterTime = 0L
            return
        }
        try {
            DataStoreProperty.userRegisterTime = TimeUtil.parseTime(user.registerTime, "yyyy-MM-dd HH:mm:ss")
        } catch (e: Exception) {
            DataStoreProperty.userRegisterTime = 0L
            e.printStackTrace()
            return
        }

        val isUploadKeva = MarketApi.isRegisterDay()
        val isUploadNewMarket = MarketApi.isSecondDay()
        // The ad source is fetched only on the register day or the second day. The LOGIN event is
        // uploaded only on the register day.
        if (isUploadKeva.not() && isUploadNewMarket.not()) {
            return
        }

        val jdApiService = RetrofitClient.getApiService(JdApiService::class.java)
        val userAdChannel = jdApiService.getAdvertSource(user.userID)
        DataStoreProperty.userAdChannel = userAdChannel
        if (isUploadKeva) {
            MarketApi.uploadForChannel(MainApplication.getInstance(), MarketAction.LOGIN, DataStoreProperty.userAdChannel)
        }
    }

    /**
     * Sends the current device id together with the previously saved one, then saves the device
     * type and force mode from the answer. The current id is saved afterwards, so the next check
     * sends it as oldHid.
     */
    private suspend fun loginLimit() {
        val hdInfo = DeviceInfo.getHdInfo()
        val deviceId = DeviceInfo.getDeviceId(MainApplication.getInstance())
        if (hdInfo.isNotEmpty() && hdInfo != deviceId) {
            Logger.d("用户硬件信息发生变化")
        }

        val jdApiService = RetrofitClient.getApiService(JdApiService::class.java)
        val checkLoginLimit = jdApiService.loginCheck(
            hid = deviceId,
            versionCode = AppUtils.getVersionName(MainApplication.getInstance()),
            deviceModel = DeviceInfo.model,
            oldHid = hdInfo,
            mandatoryUpLearnHd = loginType,
            isHd = if (DeviceInfo.isTablet(MainApplication.getInstance())
            ) 1 else 0,
            isSubCenter = MmkvStore.getInt(
                "is_subcenter",
                1
            ),
            sn = DeviceInfo.getDeviceSn(MainApplication.getInstance())
        )
        DeviceInfo.setDeviceType(checkLoginLimit.deviceType)
        DeviceInfo.setForceMode(checkLoginLimit.enablePhotos)
        if (hdInfo != deviceId) {
            Logger.d("保存用户硬件信息")
        }
        DeviceInfo.saveHdInfo(deviceId)
    }

    /**
     * Builds the cookies from the saved user. Without a user, string concatenation turns the token
     * and id into the text "null". Errors from setCookies are logged and not thrown.
     */
    private fun setWebViewCookies() {
        val list: MutableList<String> = java.util.ArrayList()
        list.add("u_token=" + UserUtils.getInstance().loadUser()?.token)
        list.add("isApp=1")
        list.add("user_id=" + UserUtils.getInstance().loadUser()?.userID)
        list.add("app_device_platform=jd100")
        list.add("sync_type=1")
        list.add("versionCode=98")
        list.add("model=" + DeviceInfo.model)
        list.add("channelType=" + ChannelConfig.getChannel())
        list.add("osVersion=" + AppUtils.getOsVersion())
        list.add("device_id=" + AppUtils.getAndroidId(MainApplication.getInstance()))
        list.add("statusBarHeight=" + ScreenUtils.px2dp(
            MainApplication.getInstance(),
            ScreenUtils.getStatusBarHeight(MainApplication.getInstance())
        ))
        try {
            CookieHelper.setCookies(".jd100.com", list)
        } catch (throwable: Throwable) {
            Logger.exception("setWebViewCookies", throwable)
        }
    }

    /**
     * Returns false only for statuses 101002003, 1005, 1002 and 1003. A null error gives true.
     */
    private fun shouldShowLoginError(error: ApiException?): Boolean {
        val code = error?.status
        return !(code == 101002003 || code == 1005 || code == 1002 || code == 1003)
    }

    /**
     * Cancels the scheduler if one was set. Jobs started in GlobalScope are not cancelled here.
     */
    override fun onCleared() {
        timer?.cancel()
    }

    companion object
}
