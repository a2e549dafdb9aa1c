/*
 * Hosts a landscape web page for word recitation and spoken-word scoring, with the page and the
 * shared JianeryouVoiceScoreUtils talking through this activity. The page sends named actions to
 * the JS bridge's otherAction, which runs them on the UI thread against the scoring utility.
 * Results go back to the page as javascript: calls such as onEvalCallBack, onPlayingStopped,
 * onPlayingError and onCreateEngineFail. The scoring engine is installed only after the page's
 * script reports it has loaded, and that same event sets jsLoaded for onPause. Starting an
 * evaluation needs RECORD_AUDIO; if it is missing, a dialog leads to requestRecordAudio, and the
 * system's answer returns through onRequestPermissionsResult to onRequestResult.
 */
package com.dalbevel.ui.jianeryou.recite_word

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Base64
import android.view.WindowManager
import android.webkit.WebChromeClient
import androidx.lifecycle.ViewModelProvider
import app.dialog4.CustomAlertDialog
import app.util2.AppUtils
import app.util.Logger
import app.webevent.WebViewCallback
import com.google.gson.Gson
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.WebViewDelegate
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.VoiceInteract
import com.dalbevel.model.VoiceScoreType
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.jianeryou.voiceUtil.JianeryouVoiceScoreUtils
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import permission.PermissionUtils as PermissionHelper
import com.dalbevel.ui.recite_word.ReciteWordsViewModel
import org.json.JSONObject
import androidx.core.app.ActivityCompat
import java.lang.ref.WeakReference

class ReciteWordsActivity : WebViewHeadImmersiveActivity() {

    private lateinit var viewModel2: ReciteWordsViewModel

    /**
     * Set only in onJsLoadSuccess and never reset, so onPause talks to the page only once its
     * script has loaded at least once.
     */
    private var jsLoaded: Boolean = false

    override fun init() {
        // Set before super.init() so the tag is in place before the base class sets up the web
        // view.
        binding.webView.logTag = "ReciteWordsActivity"
        super.init()
    }

    override fun initListener() {
        viewModel2 = ViewModelProvider(this)[ReciteWordsViewModel::class.java]
        super.initListener()
        // Keeps the screen awake while words are read and recorded; onDestroy clears it again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // Paired with the clearFlags calls in onBackPressed and in the page's exit action.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setOnLoadListener()
        this.webViewDelegate.setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
            // Every file-chooser request from the page opens the photo chooser, whatever its
            // params ask for.
            override fun showFileChooser(params: WebChromeClient.FileChooserParams?) {
                showPhotoChooser()
            }

            // Any back press closes the activity; returning true reports the press as handled.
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

    override fun onDestroy() {
        super.onDestroy()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The bridge is detached before the web view is destroyed, so the page can no longer call
        // into this activity while it is torn down.
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
        // The scoring utility is reached statically, so its engine and saved recordings outlive
        // this screen unless they are released and cleared here.
        JianeryouVoiceScoreUtils.apply {
            release()
            clearEvalRecords()
        }
    }

    /**
     * A new bridge bound to this activity; every action the page sends arrives in its otherAction.
     */
    override fun getJavascriptBridge(): JsAndroidInteraction {
        return JsAndroidInteraction(this)
    }

    inner class JsAndroidInteraction(activity: Activity) : JsBridge(activity) {
        /**
         * The base bridge handles the action first, then the actions below are dispatched; unknown
         * actions fall into the empty else branch.
         */
        override fun otherAction(action: String?, data: JSONObject?, callback: String?) {
            super.otherAction(action, data, callback)
            // Arguments sit under a nested "data" object; when it is absent, obj is null and
            // startEval is skipped.
            val obj = data?.optJSONObject("data")
            // Posted to the UI thread because the window, web view, dialogs and finish() used
            // below must be touched from there.
            runOnUiThread {
                when (action) {
                    "cancelEvalRecord" -> {
                        JianeryouVoiceScoreUtils.releasePlayer()
                    }

                    "deleteEvalRecord" -> {
                        JianeryouVoiceScoreUtils.resetPaths()
                    }

                    "startEval" -> {
                        obj?.let {
                            // A missing content key gives an empty string, which startEvalRecord
                            // scores as a single WORD.
                            val content = it.optString("content")
                            startEval(content)
                        }
                    }

                    "stopEval" -> {
                        JianeryouVoiceScoreUtils.stop()
                    }

                    "cancelEval" -> {
                        JianeryouVoiceScoreUtils.cancel()
                    }

                    "playEvalRecord" -> {
                        // Each callback posts back to the UI thread before calling the page's
                        // handler.
                        JianeryouVoiceScoreUtils.play(
                            onPlayingStopped = {
                                runOnUiThread {
                                    webView.loadUrl("javascript:onPlayingStopped()")
                                }
                            }, onError = { errorMsg ->
                                runOnUiThread {
                                    // jsQuote turns the message into a JS string literal, so a
                                    // message of it's fine becomes 'it\'s fine' and cannot end the
                                    // argument early.
                                    webView.loadUrl("javascript:onPlayingError(${jsQuote(errorMsg)})")
                                }

                            }
                        )
                    }

                    "showContactTeacher" -> {
                        ContactTeacherHelper.show(this@ReciteWordsActivity)
                    }

                    "exit" -> {
                        // Clears the input-method flag before finishing, as onBackPressed does.
                        runOnUiThread {
                            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                            finish()
                        }
                    }

                    else -> {

                    }
                }
            }
        }
    }

    private fun setOnLoadListener() {
        // Retry shows the loading state and reloads the page from getPageUrl().
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showLoading()
            binding.webView.loadUrl(getPageUrl())
        }
        binding.webView.loadListener = object : WebViewCallback {
            // Every timeout shows error 1003 in the state layout, whatever percent had been
            // reached.
            override fun onTimeout(percent: Int) {
                binding.stateLayout.showError(ApiException(1003, "请求超时"))
            }

            override fun onJsLoadSuccess() {
                Logger.info("onJsLoadSuccess")
                jsLoaded = true
                binding.stateLayout.showContent()
                // The engine is installed only once the page can receive onCreateEngineFail; the
                // lambda passes the failure's errId and errorMessage, each quoted by jsQuote.
                JianeryouVoiceScoreUtils.installEngine { retValue ->
                    Logger.debug("onCreateEngineFail-------------------retValue.errId=${retValue.errId}--retValue.error=${retValue.errorMessage}")
                    webView.loadUrl("javascript:onCreateEngineFail(${jsQuote(retValue.errId)},${jsQuote(retValue.errorMessage)})")
                }
            }
        }
    }

    companion object {
        /**
         * Opens the fixed page URL in landscape. The titleBackground extra is added only when a
         * value is given, so a null leaves it out of the intent.
         */
        fun start(context: Context, title: String = "", titleBackground: Int? = null) {
            context.startActivity(Intent(context, ReciteWordsActivity::class.java).apply {
                putExtra("url", "https://learnword.example")
                putExtra("title", title)
                putExtra("immersiveState", -1003)
                putExtra("useDocumentReady", true)
                putExtra("isLandscape", true)
                titleBackground?.let {
                    putExtra("titleBackground", it)
                }
            })
        }
    }

    fun startEval(content: String) {
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            // The page is told that evaluation starts before recording begins.
            webView.loadUrl("javascript:onStartEval()")
            startEvalRecord(content)
        } else {
            // Without the permission, nothing is recorded; the dialog's next-step button hands off
            // to requestRecordAudio.
            CustomAlertDialog.AlertDialogBuilder(this)
                .setTitle(R.string.permission_require)
                .setMessageRes(R.string.permission_record_audio_info_new)
                .setAutoDismiss(true)
                .setCancelable(true)
                .setNegativeButton(R.string.next_step) { _, _ ->
                    PermissionHelper.requestRecordAudio(this)
                }
                .create()
                .show()
        }
    }

    private fun startEvalRecord(content: String) {
        // A space marks a phrase, so "ice cream" is scored as VOCABULARY and "apple" as WORD.
        val voiceScoreType =
            if (content.contains(" ")) VoiceScoreType.VOCABULARY else VoiceScoreType.WORD
        // The result fields are serialised with Gson and then Base64-encoded with NO_WRAP. The
        // argument to onEvalCallBack therefore holds only Base64 characters and no line breaks, so
        // it cannot break out of its single-quoted literal.
        val isSuccess =
            JianeryouVoiceScoreUtils.start(
                this,
                VoiceInteract(content, voiceScoreType),
                saveRecord = true,
                callback = { voiceScoreResult ->
                    val jsonMap = mutableMapOf<String, Any?>()
                    jsonMap["overall"] = voiceScoreResult.overall
                    jsonMap["errorSdk"] = voiceScoreResult.errorSdk
                    jsonMap["tipId"] = voiceScoreResult.tipId
                    jsonMap["tips"] = voiceScoreResult.tips
                    val json1 = Gson().toJson(jsonMap)
                    val base64 = Base64.encodeToString(json1.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
                    webView.loadUrl("javascript:onEvalCallBack('$base64')")
                })
        // A false return from start only logs a message; the page is not told.
        if (!isSuccess) {
            showEvalStartFailure()
        }
    }

    private fun showEvalStartFailure() {
        Logger.info("评测开启失败，请联系客服！")
    }

    /**
     * Shown after a plain refusal, or when a rationale request is cancelled; it offers only a
     * confirm button.
     */
    fun showPermissionDeniedDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_record_audio_fail_new)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    /**
     * Shown when a refusal leaves no rationale due, which onRequestResult reads as the system no
     * longer asking. Its now-setting button opens the app's settings page.
     */
    fun showPermissionRationaleDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_record_audio_fail_new)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }
            .create().show()
    }

    /**
     * Goes straight on to the system request without showing a rationale of its own.
     */
    fun proceedPermissionRequest(request: PermissionRequest) {
        request.proceed()
    }

    fun onRecordAudioPermissionGranted() {}

    override fun onPause() {
        super.onPause()
        if (jsLoaded) {
            // First checks that the page defines appControl as a function. evaluateJavascript
            // reports that check as the string "true", and only then is the page told to pause.
            webView.evaluateJavascript("(typeof appControl === 'function')") { result ->
                if ("true" == result) {
                    webView.evaluateJavascript("javascript:appControl('pause')", null)
                } else {
                    Logger.logWithTag("WebView", "appControl is not defined")
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // onRequestResult ignores any request code other than REQUEST_RECORD_AUDIO.
        PermissionHelper.onRequestResult(this, requestCode, grantResults)
    }
}

/**
 * The record-audio permission steps of ReciteWordsActivity (request code 21): granted runs
 * onRecordAudioPermissionGranted(); a due rationale goes through proceedPermissionRequest; a
 * refusal shows the denied dialog, a refusal for good the settings (rationale) dialog.
 */
private const val REQUEST_RECORD_AUDIO = 21
/**
 * Spread into the vararg helper calls and passed as the permission array to requestPermissions.
 */
private val RECORD_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

/**
 * An existing grant goes straight to the activity. Otherwise the system is asked, by way of
 * proceedPermissionRequest when a rationale is due.
 */
fun PermissionHelper.requestRecordAudio(activity: ReciteWordsActivity) {
    when {
        hasPermission(activity, *RECORD_AUDIO) -> activity.onRecordAudioPermissionGranted()
        shouldShowRationale(activity, *RECORD_AUDIO) -> activity.proceedPermissionRequest(object : PermissionRequest {
            // Held weakly, so a request kept after the activity is gone does nothing instead of
            // reaching a finished activity.
            private val ref = WeakReference(activity)
            override fun proceed() {
                ref.get()?.let { ActivityCompat.requestPermissions(it, RECORD_AUDIO, REQUEST_RECORD_AUDIO) }
            }

            override fun cancel() {
                ref.get()?.showPermissionDeniedDialog()
            }
        })
        else -> ActivityCompat.requestPermissions(activity, RECORD_AUDIO, REQUEST_RECORD_AUDIO)
    }
}

/**
 * After a refusal, the settings dialog is shown if no rationale is due, read as a refusal for
 * good; otherwise the plain denied dialog is shown.
 */
fun PermissionHelper.onRequestResult(activity: ReciteWordsActivity, requestCode: Int, grantResults: IntArray) {
    if (requestCode != REQUEST_RECORD_AUDIO) return
    when {
        verifyPermissions(*grantResults) -> activity.onRecordAudioPermissionGranted()
        !shouldShowRationale(activity, *RECORD_AUDIO) -> activity.showPermissionRationaleDialog()
        else -> activity.showPermissionDeniedDialog()
    }
}

/** [s] as a single-quoted JS string literal, its quotes and line breaks escaped. */
private fun jsQuote(s: Any?) = JSONObject.quote(s.toString()).let { "'" + it.substring(1, it.length - 1).replace("'", "\\'") + "'" }
