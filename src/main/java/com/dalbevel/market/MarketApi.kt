/*
 * Routes a user action through up to two reporters, deduplicated with stored flags: first an
 * advert-return client, then either the channel vendor client or a SEM client when the advert path
 * does not report. Callers can register callbacks per action in a shared registry, and most exit
 * paths end in dispatchCallbacks, which removes and fires every callback waiting on that action.
 * Each reported event is remembered under a MmkvStore flag "marketUpload->" plus an event value,
 * so it is not sent again. Device identity comes from a cached OAID, or from Android ID as a
 * fallback. init must run before upload so that the vendor client and its result handler exist.
 */
package com.dalbevel.market

import app.advert.AdvertAction
import app.advert.AdvertReporter
import app.advert.DeviceIdentifier
import android.content.Context
import android.os.Handler
import android.os.Looper
import bb.BdVidReader
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.adverts.AdvertsApiClient
import com.dalbevel.market.honor.HonorApiClient
import com.dalbevel.market.huawei.HuaWeiApiClient
import com.dalbevel.market.oppo.OppoApiClient
import com.dalbevel.market.sem.SemApiClient
import com.dalbevel.market.xiaomi.XiaoMiApiClient
import com.dalbevel.model.UserAdChannel
import com.dalbevel.utils.UserUtils
import db.OaidResult
import db.OaidSdk
import market.MarketDispatcher
import elverel.ElveRelManager
import app.common.ChannelConfig
import app.common.MmkvStore
import org.json.JSONException
import org.json.JSONObject
import result.ApiResult
import app.util2.AppUtils
import app.util.Logger
import app.util2.TimeUtil
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 市场上报统一入口。
 *
 * 外部业务通过
 * - `MarketApi.upload(context, action)`
 * - `MarketApi.uploadWithCallback(...)`
 * 触发上报。先走广告投放回传，未上报时再交由渠道 ApiClient 上报；动作映射由各 ApiClient 完成。
 * OAID/AndroidID 获取收敛在本类内部。
 */
object MarketApi {

    /** 上报回调：[onSuccess] 表示上报已被平台确认（或幂等视为完成），[onFailure] 表示失败。 */
    interface MarketCallback {
        fun onFailure()
        fun onSuccess()
    }

    /**
     * Vendor reporter chosen by initApiClient. When it is null, upload treats the action as done
     * and reports success without sending anything.
     */
    private var apiClient: AdvertReporter? = null
    /**
     * Created lazily on the first uploadForChannel that reaches the SEM path. Later calls reuse it
     * even if they pass a different channel.
     */
    private var semApiClient: SemApiClient? = null
    /**
     * Written only by onOaidResult, after a successful non-blank OAID. Once set, later uploads
     * skip fetchOaid entirely.
     */
    var oaid: String? = null
        private set
    /**
     * Set by loadBdVid. It stays null if parsing fails, so the next upload tries to read it again.
     */
    private var bdVid: String? = null

    /**
     * 待上报回调注册表：action -> 等待上报结果的回调列表。
     * 上报完成或失败后按 action 统一派发，上报结束即从注册表移除。
     */
    private val callbacks = linkedMapOf<MarketAction, MutableList<MarketCallback>>()

    /**
     * Callbacks are kept in a list, so the same callback added twice fires twice. Concurrent
     * uploads of one action share a single list, and whichever result arrives first fires all of
     * them.
     */
    private fun addCallback(action: MarketAction, callback: MarketCallback?) {
        if (callback == null) return
        synchronized(callbacks) {
            val list = callbacks.getOrPut(action) { mutableListOf() }
            list += callback
        }
    }

    /**
     * Removes one occurrence and drops the emptied entry, so the registry never holds empty lists.
     */
    fun removeCallback(action: MarketAction, callback: MarketCallback?) {
        if (callback == null) return
        synchronized(callbacks) {
            val list = callbacks[action] ?: return
            list.remove(callback)
            if (list.isEmpty()) callbacks.remove(action)
        }
    }

    /**
     * The list is detached inside the lock but the callbacks run outside it. A callback can
     * therefore upload the same action again without deadlock, and its new registration lands in a
     * fresh list.
     */
    private fun dispatchCallbacks(action: MarketAction, success: Boolean) {
        val list = synchronized(callbacks) {
            callbacks.remove(action)
        } ?: return
        list.forEach { if (success) it.onSuccess() else it.onFailure() }
    }

    /**
     * 初始化市场 api。
     */
    fun init() {
        // Registers the vendor result handler that writes flags and dispatches callbacks. Without
        // it, channel-path uploads would report without ever notifying callers.
        initApiClient()
        OaidSdk.instance.setDebugMode(false)
    }

    /**
     * 事件上报，并在上报结果返回时回调
     */
    fun uploadWithCallback(cxt: Context, action: MarketAction, callback: MarketCallback? = null) {
        // Registration must come first, because upload can dispatch synchronously (suppressed user
        // or an existing flag), and a callback added afterwards would never fire.
        addCallback(action, callback)
        upload(cxt, action)
    }

    /**
     * 事件上报。
     */
    fun upload(cxt: Context, action: MarketAction) {
        // 1. 学生身份短路：上报完成，回调补发 onSuccess
        if (isStudentIdentity()) {
            Logger.e("MarketApi", "带学学生身份跳过渠道上报 $action")
            dispatchCallbacks(action, true)
            return
        }
        Logger.e("MarketApi", "upload  $action")
        // 2. 先走广告投放回传，未上报时交由渠道 apiClient 上报
        uploadAdverts(cxt, action) { mContext, mAction ->
            // 3. 走到这里说明广告投放回传未上报，交由 apiClient 按动作映射上报厂商市场
            if (apiClient == null) {
                Logger.e("MarketApi", "当前渠道不支持 market api")
                // 无支持故略过，回调补发 onSuccess
                dispatchCallbacks(mAction, true)
                return@uploadAdverts
            }
            // This lambda may run later on an SDK or main thread, after the advert path has failed
            // asynchronously.
            val api = apiClient!!
            val eventValue = api.resolveChannel(mAction)
            if (eventValue.isEmpty()) {
                Logger.e("MarketApi", "渠道没有这个action ${mAction.name}")
                // 无支持故略过，回调补发 onSuccess
                dispatchCallbacks(mAction, true)
                return@uploadAdverts
            }
            // Example: with event value "reg", the key is "marketUpload->reg". For
            // REGISTER_LISTEN_1M and user ID 42 it becomes "marketUpload->reg42", so that event is
            // tracked per user while others are tracked once per store. The initApiClient handler
            // applies the same suffix rule when writing the flag.
            var hasUpload = "marketUpload->$eventValue"
            if (mAction == MarketAction.REGISTER_LISTEN_1M) {// 听课1分钟以用户为单位，否则为全局
                hasUpload += UserUtils.instanceHolder.getUser().userID
            }
            // 这个事件是否已上报
            if (MmkvStore.getBoolean(hasUpload, false)) {
                Logger.e("MarketApi", "该事件已经上报过无需再次上报 $hasUpload ")
                // 已上报故略过，回调补发 onSuccess
                dispatchCallbacks(mAction, true)
                return@uploadAdverts
            }
            // With no cached OAID, resolution is asynchronous. On failure the waiting callbacks
            // get onFailure. On success the identifier is reported, and the registered handler
            // dispatches the result.
            if (oaid.isNullOrBlank()) {
                fetchOaid(mContext, onFail = {
                    // 设备标识获取失败，回调补发 onFailure
                    apiClient?.onMarketAction(mAction)
                    dispatchCallbacks(mAction, false)
                }, onOaidGot = { info ->
                    apiClient?.report(info, mAction)
                })
            } else {
                apiClient?.report(DeviceIdentifier(oaid = oaid), mAction)
            }
        }
    }

    /**
     * 判断当前用户注册时间是否是本日
     */
    fun isRegisterDay(): Boolean {
        // Zero means no stored register time, and this is treated as not the register day.
        if (DataStoreProperty.userRegisterTime == 0L) {
            Logger.e("MarketApi", "时间记录错误，没有用户注册时间")
            return false
        }
        // Offset 1 means the current 05:00-based day. See getRegisterDayOffset.
        val registerOffset = getRegisterDayOffset(DataStoreProperty.userRegisterTime)
        if (registerOffset == 1) {
            Logger.e("MarketApi", "注册当日")
            return true
        } else {
            Logger.e("MarketApi", "非 注册当日")
            return false
        }
    }

    /**
     * 判断当前用户注册时间是否是次日
     */
    fun isSecondDay(): Boolean {
        if (DataStoreProperty.userRegisterTime == 0L) {
            Logger.e("MarketApi", "时间记录错误，没有用户注册时间")
            return false
        }
        val registerOffset = getRegisterDayOffset(DataStoreProperty.userRegisterTime)
        if (registerOffset == 2) {
            Logger.e("MarketApi", "注册次日")
            return true
        } else {
            Logger.e("MarketApi", "非 注册次日")
            return false
        }
    }

    /**
     * 判断注册时间是否是当天
     */
    fun isRegisteredToday(): Boolean {
        // Unlike isRegisterDay, this reads the user's string register time and uses a plain
        // calendar day with no 05:00 shift. Any parse error yields false.
        val registerTime = UserUtils.instanceHolder.user.registerTime
        if (registerTime.isNullOrEmpty()) {
            Logger.e("MarketApi", "用户注册时间为空")
            return false
        }
        return try {
            val registerDate =
                TimeUtil.parseDateMillis(registerTime, "yyyy-MM-dd HH:mm:ss")
            val todayStartMillis = TimeUtil.getDayStartMillis(TimeUtil.getServerTimeMillis())
            // The window is half-open: start inclusive, start plus 86,400,000 ms exclusive.
            registerDate >= todayStartMillis && registerDate < todayStartMillis + 24 * 60 * 60 * 1000
        } catch (e: Exception) {
            Logger.d(e)
            false
        }
    }

    /**
     * Unlike the advert handler, failures here dispatch onFailure directly with no further
     * fallback. Success writes the flag from the returned data.
     */
    private fun getOrCreateSemClient(channel: UserAdChannel): SemApiClient {
        if (semApiClient == null) {
            semApiClient = SemApiClient(channel)
            semApiClient?.registerAction(object : AdvertAction {
                override fun execute(dataWrapper: ApiResult<String>, apiClient: AdvertReporter, action: MarketAction) {
                    if (dataWrapper.isSuccess) {
                        Logger.e("MarketApi", "上报成功 uploadAfterRegister ${dataWrapper.data}")
                        dataWrapper.data?.let { json ->
                            MmkvStore.putBoolean("marketUpload->$json", true)
                        }
                    }
                    dispatchCallbacks(action, dataWrapper.isSuccess)
                }
            })
        }
        return semApiClient!!
    }

    /**
     * 广告平台上报：advertiser -> 其他平台
     *
     * @param onFail 广告投放回传没有该动作、上报失败或设备标识获取失败时调用，由调用方继续上报其他平台
     */
    private fun uploadAdverts(
        cxt: Context,
        action: MarketAction,
        onFail: (Context, MarketAction) -> Unit
    ) {
        // A new client is created per call, so the handler registered below captures this call's
        // cxt and onFail.
        val advertsApi = AdvertsApiClient()
        val eventValue = advertsApi.resolveChannel(action)
        // An empty mapping hands over to the fallback synchronously, before any identifier is
        // fetched.
        if (eventValue.isEmpty()) {
            Logger.e("MarketApi", "$action uploadAdverts 广告投放回传没有这个action 继续上报其他平台")
            onFail(cxt, action)
            return
        }
        // Unlike the vendor path, this key never gets a user ID suffix.
        val hasUpload = "marketUpload->$eventValue"
        if (MmkvStore.getBoolean(hasUpload, false)) {
            Logger.e("MarketApi", "uploadAdverts 该事件已经上报过无需再次上报")
            // 已上报故略过，回调补发 onSuccess
            dispatchCallbacks(action, true)
            return
        }
        // Registered before report so the result reaches this handler. On failure the callbacks
        // are not dispatched here; they are left for the fallback path to settle.
        advertsApi.registerAction(object : AdvertAction {
            override fun execute(dataWrapper: ApiResult<String>, apiClient: AdvertReporter, action: MarketAction) {
                if (dataWrapper.isSuccess) {
                    Logger.e("MarketApi", "$action 上报成功 uploadAdverts ${dataWrapper.data}")
                    dataWrapper.data?.let { value ->
                        MmkvStore.putBoolean("marketUpload->$value", true)
                    }
                    dispatchCallbacks(action, true)
                } else {
                    Logger.e("MarketApi", "$action uploadAdverts 上报失败 继续上报其他平台 ${onFail.hashCode()}")
                    onFail(cxt, action)
                }
            }
        })
        // Loaded before reporting so it can ride along as advertId. It may still be null.
        loadBdVid(cxt)
        if (oaid.isNullOrBlank()) {
            // If this fetch fails, the fallback path finds oaid still blank and calls fetchOaid
            // again.
            fetchOaid(cxt, onFail = {
                Logger.e("MarketApi", "uploadAdverts oaid 和 bd_vid获取失败 继续上报其他平台")
                onFail(cxt, action)
            }, onOaidGot = { info ->
                advertsApi.report(
                    info.copy(
                        advertId = bdVid
                    ), action
                )
            })
        } else {
            Logger.e(
                "MarketApi",
                "uploadAdverts oaid:" + oaid + " ｜ bd_vid:" + bdVid + " 存在，上报"
            )
            advertsApi.report(
                DeviceIdentifier(
                oaid = oaid,
                    advertId = bdVid
                ), action)
        }
    }

    /**
     * The 6000 ms timer and the SDK callback race through one AtomicBoolean. Whichever sets it
     * first runs, and the other becomes a no-op, so at most one of onFail or onOaidGot runs per
     * call.
     */
    private fun fetchOaid(
        context: Context,
        onFail: () -> Unit,
        onOaidGot: (DeviceIdentifier) -> Unit
    ) {
        // 避免多次触发回调，因为OaidSdk 不知啥时会回调
        val callbackTriggered = AtomicBoolean(false)
        val timeoutRunnable = Runnable { onOaidTimeout(callbackTriggered, onFail) }
        // Bound to the main looper, so the timeout's onFail runs on the main thread. The SDK
        // result thread depends on OaidSdk.
        val mainHandler = Handler(Looper.getMainLooper())
        // 兜底定时器，防止极端情况下 Oaid 回调不触发
        mainHandler.postDelayed(timeoutRunnable, 6000)
        // oaid 获取策略
        OaidSdk.instance.requestOaid(context) { result ->
            onOaidResult(
                callbackTriggered,
                mainHandler,
                timeoutRunnable,
                onOaidGot,
                context,
                onFail,
                result
            )
        }
    }

    private fun onOaidTimeout(callbackTriggered: AtomicBoolean, onFail: () -> Unit) {

        // Once this wins, a late SDK result is ignored even if it carries a valid OAID.
        if (callbackTriggered.compareAndSet(false, true)) {
            Logger.e("MarketApi", "获取 OAID 超时，降级处理")
            onFail()
        }
    }

    private fun onOaidResult(
        callbackTriggered: AtomicBoolean,
        mainHandler: Handler,
        timeoutRunnable: Runnable,
        onOaidGot: (DeviceIdentifier) -> Unit,
        context: Context,
        onFail: () -> Unit,
        result: OaidResult
    ) {
        // 回调已被处理过，则不可以再处理
        if (!callbackTriggered.compareAndSet(false, true)) return

        // 取消兜底定时器
        mainHandler.removeCallbacks(timeoutRunnable)

        // Fallback order: a successful non-blank OAID is cached and used; otherwise Android ID is
        // used only if a vendor client exists and reports ready; otherwise the call fails. Android
        // ID is not cached, so each later call fetches again.
        if (result.success && result.oaid.isNotBlank()) {
            oaid = result.oaid
            Logger.e("MarketApi", "获取到 oaid:$oaid")
            onOaidGot(DeviceIdentifier(oaid = result.oaid))
        } else if (apiClient != null && apiClient!!.isReady()) {
            val androidId = AppUtils.getAndroidId(context)
            Logger.e("MarketApi", "使用 AndroidID 上报: $androidId")
            onOaidGot(DeviceIdentifier(androidId = androidId))
        } else {
            Logger.e("MarketApi", "oaid 和 AndroidID 获取失败")
            onFail()
        }
    }

    /**
     * 判断是否为注册当天或者次日：1 为当天，2 为次日，-1 为其他
     */
    private fun getRegisterDayOffset(registerTimestamp: Long): Int {
        // Days start at 05:00 after getDayStartMillis. With now = day D 10:00, a registration at D
        // 08:00 gives 1 and one at D−1 20:00 gives 2. With now = D 03:00, a registration at D
        // 01:00 gives 1 and one at D−1 04:00 gives 2. Anything else gives −1.
        val currentTime = TimeUtil.getServerTimeMillis()
        val dayMillis = 24 * 60 * 60 * 1000
        // 以当天凌晨5点作为判断标准
        val todayStartMillis = TimeUtil.getDayStartMillis(currentTime) + (5 * 60 * 60 * 1000)
        return if (currentTime > todayStartMillis) {
            if (todayStartMillis - dayMillis <= registerTimestamp && registerTimestamp <= todayStartMillis) {
                // 当前时间已过5点，注册时间在昨天5点到今天5点之间，算注册次日
                2
            } else if (todayStartMillis <= registerTimestamp && registerTimestamp <= todayStartMillis + dayMillis) {
                // 当前时间已过5点，注册时间在今天5点到明天5点之间，算注册当天
                1
            } else {
                -1
            }
        } else {
            val yesterday = todayStartMillis - dayMillis
            if (yesterday <= registerTimestamp && registerTimestamp <= todayStartMillis) {
                // 当前时间未到5点，注册时间在昨天5点到今天5点之间，算注册当天
                1
            } else if (yesterday - dayMillis <= registerTimestamp && registerTimestamp < yesterday) {
                // 当前时间未到5点，注册时间在前天5点到昨天5点之间，算注册次日
                2
            } else {
                -1
            }
        }
    }

    /**
     * 判断用户是否是带学学生
     */
    private fun isStudentIdentity(): Boolean {
        // A missing user is passed as ID 0.
        val user = UserUtils.instanceHolder.loadUser()
        return ElveRelManager.shouldSuppressChannelReporting(user?.userID ?: 0)
    }

    /**
     * 是否为应用市场渠道：渠道有对应的厂商上报 ApiClient（与 initApiClient 的判断一致）。
     */
    fun isMarketChannel(): Boolean =
        ChannelConfig.isMarketDispatcher() || ChannelConfig.isOppo() || ChannelConfig.isXiaoMi() ||
            ChannelConfig.isHuaWei() || ChannelConfig.isHonor()

    /**
     * 按渠道初始化对应的 ApiClient。
     */
    private fun initApiClient() {
        // The first matching channel check wins. For an unmatched channel the previous client, if
        // any, is kept.
        apiClient = when {
            ChannelConfig.isMarketDispatcher() -> MarketDispatcher()
            ChannelConfig.isOppo() -> OppoApiClient()
            ChannelConfig.isXiaoMi() -> XiaoMiApiClient()
            ChannelConfig.isHuaWei() -> HuaWeiApiClient()
            ChannelConfig.isHonor() -> HonorApiClient()
            else -> apiClient
        }
        // 厂商 / marketDispatcher client 的回调同样按 ApiResult 派发（失败时补发 onFailure）。
        // AdvertsApiClient / SemApiClient 各自持有本地回调，不会到达这里。
        apiClient?.registerAction(object : AdvertAction {
            // Writes the flag with the same user suffix rule as upload, and for REGISTER_LISTEN_1M
            // also sets oneMinuteMarketEventUserId. Failures dispatch onFailure with no further
            // fallback.
            override fun execute(dataWrapper: ApiResult<String>, apiClient: AdvertReporter, action: MarketAction) {
                if (dataWrapper.isSuccess) {
                    Logger.e("MarketApi", "上报成功   ${dataWrapper.data}")
                    dataWrapper.data?.let { json ->
                        var hasUpload = "marketUpload->$json"
                        if (action == MarketAction.REGISTER_LISTEN_1M) {
                            hasUpload += UserUtils.instanceHolder.getUser().userID
                            DataStoreProperty.oneMinuteMarketEventUserId = true
                        }
                        MmkvStore.putBoolean(hasUpload, true)
                    }
                }
                dispatchCallbacks(action, dataWrapper.isSuccess)
            }
        })
    }

    /**
     * The result is cached after the first parse. org.json's optString returns an empty string for
     * a missing key, which also ends retries. Only JSONException is caught.
     */
    private fun loadBdVid(context: Context) {
        if (bdVid != null) {
            return
        }
        try {
            val jsonStr = BdVidReader.read(context)
            val jsonObject = JSONObject(jsonStr)
            bdVid = jsonObject.optString("bd_vid")
        } catch (e: JSONException) {
            Logger.d(e)
        }
    }

    /**
     * 注册后上报。
     *
     * 无广告渠道或 adType 为 0 时走 [upload]；否则先走广告投放回传，未上报时再走 sem 上报。
     */
    fun uploadForChannel(cxt: Context, action: MarketAction, channel: UserAdChannel?) {
        // 学生身份短路：上报完成，回调补发 onSuccess
        if (isStudentIdentity()) {
            Logger.e("MarketApi", "带学学生身份跳过渠道上报 $action")
            dispatchCallbacks(action, true)
            return
        }
        // No channel, or adType 0, falls back to the plain flow. upload repeats the
        // suppressed-user check.
        if (channel == null || channel.adType == 0) {
            upload(cxt, action)
            return
        }
        // Same advert-first step as upload, but the fallback reports through the SEM client
        // instead of the vendor client.
        uploadAdverts(cxt, action) { _, mAction ->
            val inviteCode = channel.inviteCode
            // An empty invite code is reported to callers as success.
            if (inviteCode.isNullOrEmpty()) {
                Logger.e("MarketApi", "inviteCode 为空，跳过上报")
                dispatchCallbacks(mAction, true)
                return@uploadAdverts
            }
            val api = getOrCreateSemClient(channel)
            val eventValue = api.resolveChannel(mAction)
            if (eventValue.isEmpty()) {
                Logger.e("MarketApi", "uploadAfterRegister 无对应 action")
                dispatchCallbacks(mAction, true)
                return@uploadAdverts
            }
            val hasUpload = "marketUpload->$eventValue"
            if (MmkvStore.getBoolean(hasUpload, false)) {
                Logger.e("MarketApi", "uploadAfterRegister 事件已上报：$hasUpload")
                dispatchCallbacks(mAction, true)
                return@uploadAdverts
            }
            // Sends an empty identifier, so this path never fetches an OAID. The result is handled
            // by the handler set in getOrCreateSemClient.
            api.report(DeviceIdentifier(), mAction)
        }
    }
}
