package com.dalbevel.utils

import android.app.Application
import app.common.ChannelConfig
import app.network.HeaderInterceptor
import app.runtime.ExceptionRedirector
import app.util.Logger
import app.util2.ActivityStackManager
import com.dalbevel.MainApplication
import com.dalbevel.config.DataStoreProperty
import com.tencent.mmkv.MMKV
import com.tencent.smtt.export.external.TbsCoreSettings
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.zenvaro.utils.CrashReportCenter
import exception.ExceptionUtils
import result.RetrofitClient

/**
 * Umeng key: a placeholder, as the tree's other outside-service keys are ("YOUR_WECHAT_APP_ID").
 */
private const val UMENG_APP_KEY = "YOUR_UMENG_APP_KEY"

/**
 * Base of the relative paths in the Retrofit interfaces (most of them name their host in full).
 */
private const val API_BASE_URL = "https://api.lessons.example/"

/**
 * Process-wide set-up, called by MainApplication.onCreate in every process before anything else.
 * MMKV comes first: MmkvStore and DataStoreProperty read it on first touch. Nothing here collects
 * data: Umeng is only pre-initialised until the user accepts the statement.
 */
fun initSdks(app: Application) {
    MMKV.initialize(app)
    // The channel goes into the common headers below: read it first.
    ChannelConfig.init(app)
    // Uncaught crashes and reported errors are kept as .trace files for upload, and sent as the app's log lines.
    CrashReportCenter.init(app)
    CrashReportCenter.setUploader(CrashLogUploader())
    // From here on the lifecycle callbacks keep the activity stack (top activity, finishAll).
    ActivityStackManager.getInstance().register(app)
    // Network: common headers (device, version, user token) on every request; failures go through
    // ExceptionRedirector, which opens the page set on it (TokenInvalidActivity) on code 1005.
    RetrofitClient.setBaseUrl(API_BASE_URL)
    RetrofitClient.setDebugEnabled(Logger.isDebug())
    RetrofitClient.addInterceptor(HeaderInterceptor())
    ExceptionUtils.exceptionHandler = ExceptionRedirector()
    UMConfigure.setLogEnabled(Logger.isDebug())
    UMConfigure.preInit(app, UMENG_APP_KEY, ChannelConfig.getChannel())
    // Once the statement has been accepted the outside SDKs start with the app; before that,
    // SplashActivity calls initThirdSdk() when the agreement dialogs are accepted.
    if (DataStoreProperty.updateAppStatementStatus) {
        initThirdSdk()
    }
}

/**
 * Main process only (MainApplication.initApp): settings the X5 (TBS) web view reads when its
 * first WebView is made; without an X5 core it falls back to the system WebView.
 */
fun initWebView(app: Application) {
    QbSdk.initTbsSettings(
        mapOf<String, Any>(
            TbsCoreSettings.TBS_SETTINGS_USE_SPEEDY_CLASSLOADER to true,
            TbsCoreSettings.TBS_SETTINGS_USE_DEXLOADER_SERVICE to true
        )
    )
    QbSdk.setDownloadWithoutWifi(false)
}

/**
 * Outside SDKs that may only start after the user accepted the statement: Umeng statistics and
 * JPush (PushUtils.initJPush has no other caller).
 */
fun initThirdSdk() {
    val app = MainApplication.getInstance()
    UMConfigure.init(app, UMENG_APP_KEY, ChannelConfig.getChannel(), UMConfigure.DEVICE_TYPE_PHONE, "")
    PushUtils.initJPush()
}
