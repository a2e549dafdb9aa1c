/*
 * Hosts a landscape web page for text shadowing and connects it to a native voice scoring engine.
 * start() passes the page URL and display flags in the Intent. init() configures the WebView
 * before super.init(), and initListener() attaches the load listener. Once the page's JS has
 * loaded, the engine is installed, and jsLoaded lets onPause pause the page. The page calls into
 * JsAndroidInteraction.otherAction by method name, and results go back through javascript: calls.
 * Record-audio permission is handled by the PermissionHelper extensions at the bottom, which share
 * request code 20.
 */
package com.dalbevel.ui.jianeryou.english_speak

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import androidx.lifecycle.ViewModelProvider
import app.util2.ClickThrottle
import com.google.gson.Gson
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewDelegate
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.VoiceInteract
import com.dalbevel.model.VoiceScoreType
import com.dalbevel.ui.jianeryou.voiceUtil.JianeryouVoiceScoreUtils
import app.databinding.WebPageBinding2
import app.dialog4.CustomAlertDialog
import org.json.JSONObject
import permission.PermissionUtils as PermissionHelper
import app.util2.AppUtils
import app.util.Logger
import viewmodel.TextShadowingViewModel
import app.webevent.WebViewCallback as WebViewStateListener
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import java.lang.ref.WeakReference

/**
 * Uses the WebPageBinding2 layout, so every binding access casts to it and exposes the stateLayout
 * and the WebView.
 */
class TextShadowingActivity : WebViewHeadImmersiveActivity() {


    companion object {
        /**
         * The extras are plain key/value flags, including immersive state -1003, document-ready
         * loading and landscape; their meaning is decided by whatever reads them, not here.
         */
        fun start(context: Context, url: String) {
            val intent = Intent(context, TextShadowingActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("immersiveState", -1003)
            intent.putExtra("useDocumentReady", true)
            intent.putExtra("isLandscape", true)
            context.startActivity(intent)
        }
    }


    private lateinit var textShadowingViewModel: TextShadowingViewModel

    private var loading = false

    /**
     * js是否加载完成
     */
    private var jsLoaded = false

    /**
     * Each call returns a new bridge bound to this activity, and the page's calls reach its
     * otherAction.
     */
    override fun getJavascriptBridge(): JsAndroidInteraction
        = JsAndroidInteraction(this)

    private fun showError(e: ApiException) {
        (binding as WebPageBinding2).stateLayout.showError(e)
    }

    /**
     * Retry shows the loading state and reloads getPageUrl(); the load listener maps WebView and
     * JS load failures onto the same stateLayout error view.
     */
    private fun setupWebListeners() {
        (binding as WebPageBinding2).stateLayout.setRetryListener {
            (binding as WebPageBinding2).stateLayout.showLoading()
            (binding as WebPageBinding2).webView.loadUrl(getPageUrl())
        }

        (binding as WebPageBinding2).webView.loadListener = object : WebViewStateListener {
            override fun onError(code: Int, des: String?) {
                Logger.log("WebViewStateListener -> onError$code $des")
                showError(ApiException(code, des))
            }

            override fun onJsLoadError(code: Int) {
                Logger.log("WebViewStateListener -> onJsLoadError$code")
                // The incoming code is only logged; the user always sees code 1003 with the fixed
                // message.
                showError(ApiException(1003, "请求超时"))
            }

            // The fixed key and 500 ms window make a second success callback within half a second
            // return early, so the content is not re-shown and the engine is not installed twice.
            override fun onJsLoadSuccess() {
                // 防止短时间内重复回调
                if (ClickThrottle.onFastClick(
                        "com/dalbevel/ui/jianeryou/english_speak/TextShadowingActivity\$setOnLoadListener\$2onJsLoadSuccess()V",
                        500L
                    )
                ) return
                Logger.log("WebViewStateListener -> onJsLoadSuccess")
                (binding as WebPageBinding2).stateLayout.showContent()
                (binding as WebPageBinding2).webView.jsTimeoutOverride = false
                loading = false
                // From now on onPause may ask the page to pause.
                jsLoaded = true
                // The callback passes errId and errorMessage to the page's onCreateEngineFail
                // through jsQuote, so quotes cannot end the script early; for example, a message
                // of It's bad is sent as 'It\'s bad'.
                JianeryouVoiceScoreUtils.installEngine { retValue ->
                    (binding as WebPageBinding2).webView
                        .loadUrl("javascript:onCreateEngineFail(${jsQuote(retValue.errId)},${jsQuote(retValue.errorMessage)})")
                }
            }
        }
    }

    /**
     * The view model is created and the WebView settings are applied before super.init() runs.
     */
    override fun init() {
        textShadowingViewModel = ViewModelProvider(this).get(
            TextShadowingViewModel::class.java
        )
        (binding as WebPageBinding2).webView.logTag = "TextShadowingActivity"
        (binding as WebPageBinding2).webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
        (binding as WebPageBinding2).webView.jsTimeoutOverride = true
        super.init()
    }

    override fun initListener() {
        super.initListener()
        // 设置屏幕常亮
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setupWebListeners()

        // 处理返回事件
        webViewDelegate.setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
            // Every file chooser request opens the photo chooser, and the params are ignored.
            override fun showFileChooser(fileChooserParams: WebChromeClient.FileChooserParams?) {
                showPhotoChooser()
            }

            // Finishes the activity and returns true, so the delegate treats every back event as
            // handled.
            override fun isBackIntercepted(): Boolean {
                finish()
                return true
            }
        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

    /**
     * Removes the "android" interface before destroying the WebView, then releases the scoring
     * engine and clears its stored eval records.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消屏幕常亮
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        (binding as WebPageBinding2).webView.removeJavascriptInterface("android")
        (binding as WebPageBinding2).webView.destroy()
        JianeryouVoiceScoreUtils.release()
        JianeryouVoiceScoreUtils.clearEvalRecords()
    }

    override fun onPause() {
        super.onPause()
        // The existence check runs first because calling an undefined appControl would throw in
        // the page; evaluateJavascript returns the JSON text "true" only when it is a function.
        if (jsLoaded) {
            (binding as WebPageBinding2).webView.evaluateJavascript("(typeof appControl === 'function')"
            ) { s: String? ->
                if ("true" == s) {
                    (binding as WebPageBinding2).webView
                        .evaluateJavascript("javascript:appControl('pause')", null)
                } else {
                    Logger.logWithTag("WebView", "appControl is not defined")
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The helper ignores any request code other than 20.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        PermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    /**
     * Has only a confirm button and offers no path to settings.
     */
    fun showPermissionFailDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_record_audio_fail_new)
            .setNegativeButton(R.string.confirm, null)
            .create().show()
    }

    /**
     * The negative button opens the app settings page; the positive button, labelled cancel, just
     * dismisses.
     */
    fun showPermissionSettingsDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_record_audio_fail_new)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { dialog, which ->
                AppUtils.openAppSettings(
                    this@TextShadowingActivity
                )
            }
            .create().show()
    }

    /**
     * In the rationale path, proceed() issues the actual system permission request.
     */
    fun proceedPermission(request: permissions.dispatcher.PermissionRequest) {
        request.proceed()
    }

    /**
     * When RECORD_AUDIO is already held, the page is told onStartEval before recording starts;
     * otherwise an explanation dialog appears, and its next-step button starts the request flow.
     */
    fun startVoiceEval(content: String, contentType: Int?) {
        val permission =
            permissions.dispatcher.PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)
        if (permission) {
            // 已有录音权限，直接开始评测
            (binding as WebPageBinding2).webView.loadUrl("javascript:onStartEval()")
            startEvalRecord(content, contentType)
        } else {
            // If you do not have this permission, you need to apply for dynamic authorization
            CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle(R.string.permission_require)
                .setMessageRes(R.string.permission_record_audio_info_new)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setNegativeButton(R.string.next_step) { dialog, which -> PermissionHelper.requestPermission(this@TextShadowingActivity) }
                .create().show()
        }
    }


    /**
     * Only contentType 1 selects RLTM, and every other value falls to PARAGRAPH: 2 gives PARAGRAPH
     * and 0 gives PARAGRAPH, because both inner branches are the same.
     */
    private fun startEvalRecord(content: String, contentType: Int?) {
        val voiceScoreType =
            if (contentType == null || contentType != 1) if (contentType == null || contentType != 2) VoiceScoreType.PARAGRAPH else VoiceScoreType.PARAGRAPH else VoiceScoreType.RLTM
        // start returns false when the evaluation cannot begin, and that case is handled below.
        val result = JianeryouVoiceScoreUtils.start(
            this,
            VoiceInteract(content, voiceScoreType),
            false,
            true
        ) { scoreResult ->
            val result: MutableMap<String, Any?> = LinkedHashMap()
            result["overall"] = scoreResult.overall
            result["errorSdk"] = scoreResult.errorSdk
            result["tipId"] = scoreResult.tipId
            result["tips"] = scoreResult.tips
            result["eof"] = scoreResult.eof
            result["wordDetails"] = scoreResult.wordDetailLists
            result["localPath"] = scoreResult.localPath
            result["audioUrl"] = scoreResult.audioUrl
            // Base64 with NO_WRAP contains no quotes or line breaks, so it fits inside the
            // single-quoted JS argument; the page has to decode it back to UTF-8 JSON.
            val json = Gson().toJson(result)
            val base64 =
                Base64.encodeToString(json.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
            (binding as WebPageBinding2).webView.loadUrl("javascript:onEvalCallBack('$base64')")
        }
        if (!result) {
            showEvalStartError()
        }
    }

    /**
     * Writes a log entry only and shows nothing to the user.
     */
    private fun showEvalStartError() {
        Logger.log("评测开启失败，请联系客服！")
    }


    fun placeholder() {}

    /**
     * Being inner lets the bridge call the activity's methods and its webView directly.
     */
    inner class JsAndroidInteraction(activity: Activity) : JsBridge(activity) {

        override fun otherAction(methodName: String?, json: JSONObject?, callback: String?) {
            super.otherAction(methodName, json, callback)
            val mJsonData = json?.optJSONObject("data")
            // The handlers touch the WebView and show dialogs, so dispatch runs on the UI thread;
            // method names not listed here do nothing beyond the super call.
            runOnUiThread {
                when (methodName) {
                    "startEval" -> if (mJsonData != null) {
                        val content = mJsonData.optString("content")
                        // optInt yields 0 when the key is missing, so contentType is never null
                        // here, and a missing value leads to PARAGRAPH.
                        val contentType = mJsonData.optInt("contentType")
                        startVoiceEval(content, contentType)
                    }

                    "playEvalRecord" -> if (mJsonData != null) {
                        val localPath = mJsonData.optString("localPath")
                        val audioUrl = mJsonData.optString("audioUrl")
                        // The stop callback calls onPlayingStopped and the error callback calls
                        // onPlayingError with a quoted message; both are posted to the UI thread
                        // whichever thread invokes them.
                        JianeryouVoiceScoreUtils.playEvalRecord(true, localPath, audioUrl,
                            { runOnUiThread { webView.loadUrl("javascript:onPlayingStopped()") } }

                        ) { s ->
                            runOnUiThread {
                                webView.evaluateJavascript("onPlayingError(${jsQuote(s)})", null)
                            }
                        }
                    }

                    "stopEval" -> JianeryouVoiceScoreUtils.stopEval()
                    "exit" -> finish()
                    "cancelEval" -> JianeryouVoiceScoreUtils.cancelEval()
                    "cancelEvalRecord" -> JianeryouVoiceScoreUtils.releasePlayer()
                }
            }

        }
    }

}

/**
 * The record-audio permission steps of TextShadowingActivity (request code 20): granted runs
 * placeholder(); a due rationale goes through proceedPermission; a refusal shows the fail dialog,
 * a refusal for good the settings dialog.
 */
private const val REQUEST_RECORD_AUDIO = 20
/**
 * Spread into the vararg helper checks and passed as the requested permission set.
 */
private val RECORD_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

/**
 * If the permission is already held, placeholder() runs; if a rationale is due, the request goes
 * through proceedPermission; otherwise the system dialog is requested directly.
 */
fun PermissionHelper.requestPermission(activity: TextShadowingActivity) {
    when {
        hasPermission(activity, *RECORD_AUDIO) -> activity.placeholder()
        shouldShowRationale(activity, *RECORD_AUDIO) -> activity.proceedPermission(object : PermissionRequest {
            // The weak reference keeps the request object from holding the activity alive; if the
            // activity is gone, proceed and cancel do nothing.
            private val ref = WeakReference(activity)
            override fun proceed() {
                ref.get()?.let { ActivityCompat.requestPermissions(it, RECORD_AUDIO, REQUEST_RECORD_AUDIO) }
            }

            override fun cancel() {
                ref.get()?.showPermissionFailDialog()
            }
        })
        else -> ActivityCompat.requestPermissions(activity, RECORD_AUDIO, REQUEST_RECORD_AUDIO)
    }
}

/**
 * If granted, placeholder() runs. If refused while no rationale is due, the refusal is treated as
 * permanent and the settings dialog appears. If refused while a rationale is still due, the fail
 * dialog appears.
 */
fun PermissionHelper.onRequestPermissionsResult(activity: TextShadowingActivity, requestCode: Int, grantResults: IntArray) {
    if (requestCode != REQUEST_RECORD_AUDIO) return
    when {
        verifyPermissions(*grantResults) -> activity.placeholder()
        !shouldShowRationale(activity, *RECORD_AUDIO) -> activity.showPermissionSettingsDialog()
        else -> activity.showPermissionFailDialog()
    }
}

/** [s] as a single-quoted JS string literal, its quotes and line breaks escaped. */
private fun jsQuote(s: Any?) = JSONObject.quote(s.toString()).let { "'" + it.substring(1, it.length - 1).replace("'", "\\'") + "'" }
