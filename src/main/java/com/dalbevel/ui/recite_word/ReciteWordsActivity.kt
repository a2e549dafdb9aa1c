/*
 * Hosts a landscape WebView page for word recitation and connects it to pronunciation scoring,
 * audio focus and the microphone permission. The page calls JsAndroidInteraction.otherAction by
 * function name, and the activity answers by running javascript: URLs such as onEvalCallBack,
 * onPlayingStopped or onCreateEngineFail. Once the page's JS reports it has loaded, the scoring
 * engine is installed. After that, startEval checks RECORD_AUDIO before recording and hands off to
 * RecordAudioPermissionHelper when the permission is missing. The loaded and audioFocusRequested
 * flags, set from page events, decide what onPause and onResume do, and onDestroy releases
 * VoiceScoreUtils.
 */
package com.dalbevel.ui.recite_word

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.util.Base64
import android.view.WindowManager
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import java.lang.ref.WeakReference
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.lifecycle.ViewModelProvider

import com.google.gson.Gson
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.zenvaro.webview.JsBridge as BaseJsInteraction
import com.dalbevel.base.webview.WebViewDelegate
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.model.VoiceInteract
import com.dalbevel.model.VoiceScoreType
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.jianeryou.voiceUtil.JianeryouVoiceScoreUtils as VoiceScoreUtils

import app.webevent.WebViewCallback as OnLoadListener
import webevent.ChromeListener as WebChromeClientListener
import com.dalbevel.utils.getColor
import voice.score.VoiceScoreResult
import app.databinding.WebPageBinding2 as StoreCommonBinding
import app.dialog4.CustomAlertDialog as CommonDialog
import tips.TipDialog
import org.json.JSONObject
import androidx.core.app.ActivityCompat
import permissions.dispatcher.PermissionRequest
import permissions.dispatcher.PermissionUtils
import app.util.Logger as AppLogger
import app.util2.AppUtils

/**
 * <pre>
 *     usage:
 *          ReciteWordsActivity.Launcher.start(this)
 * </pre>
 */
class ReciteWordsActivity : WebViewHeadImmersiveActivity() {

    companion object Launcher {

        /**
         * Builds the launch intent and starts it from the given context; title defaults to an
         * empty string.
         */
        fun start(context: Context, title: String = "", titleBackground: Int? = null) {
            val intent = Intent(context, ReciteWordsActivity::class.java)
            intent.putExtra("url", "https://learnword.example")
            intent.putExtra("title", title)
            intent.putExtra(
                "immersiveState", -1003
            )
            intent.putExtra("useDocumentReady", true)
            intent.putExtra("isLandscape", true)
            // The titleBackground extra is added only when a value is given, so an absent extra
            // stays distinguishable from any colour value.
            titleBackground?.let {
                intent.putExtra("titleBackground", it)
            }
            context.startActivity(intent)
        }
    }


    private var loading = false

    /**
     * 网页 JS 加载成功后为 true
     */
    private var loaded = false

    /**
     * 网页申请过音频焦点后为 true
     */
    private var audioFocusRequested = false

    private lateinit var reciteWordsViewModel: ReciteWordsViewModel

    override fun initListener() {
        // The view model is lateinit and chromeClient reads it on every error-level console
        // message, so it must be assigned before that client is attached below.
        reciteWordsViewModel = ViewModelProvider(this).get(ReciteWordsViewModel::class.java)
        super.initListener()



        (binding as StoreCommonBinding).webView.logTag = "ReciteWordsActivity"
        // This flag stays on while the page is shown and is cleared again on the page's "exit"
        // call and on back press.
        window.addFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
        setOnLoadListener()
        (binding as StoreCommonBinding).stateLayout.setRetryListener { webViewDelegate.loadUrl(getPageUrl()) }

        webView.chromeListener = chromeClient
        webViewDelegate
            .setWebViewCallBack(object : WebViewDelegate.WebViewCallBack {
                // Back always finishes the activity, and returning true marks the press as
                // handled, so the delegate does not act on it further.
                override fun isBackIntercepted(): Boolean {
                    finish()
                    return true
                }

                override fun showFileChooser(
                    params: WebChromeClient.FileChooserParams?
                ) {
                    // Every file-chooser request from the page opens the photo chooser, whatever
                    // the page's FileChooserParams ask for.
                    showPhotoChooser()
                }
            })

    }

    /**
     * js事件实现类
     */
    inner class JsAndroidInteraction(activity: Activity) : BaseJsInteraction(activity) {
        /**
         * Dispatches on the function name after the base bridge has handled the call; names not
         * listed here fall through with no action. Args are read from the nested "data" object,
         * which may be absent.
         */
        override fun otherAction(function: String?, args: JSONObject?, callback: String?) {
            super.otherAction(function, args, callback)
            val data = args?.optJSONObject("data")
            // WebView.loadUrl, window flags and finish are called below, so the whole dispatch
            // runs on the UI thread.
            this@ReciteWordsActivity.runOnUiThread {
                when (function) {
                    "startEval" -> {

                        // Without a data object nothing starts. A missing "content" key gives
                        // optString's empty string, which is then scored as a WORD.
                        data?.let {

                            val content = it.optString("content")
                            this@ReciteWordsActivity.startEval(content)
                        }
                    }
                    "stopEval" -> VoiceScoreUtils.stop()
                    "cancelEval" -> VoiceScoreUtils.cancelEval()

                    "playEvalRecord" -> VoiceScoreUtils.play(onPlayingStopped = {
                        this@ReciteWordsActivity.runOnUiThread {
                            //播放结束的回调
                            webView.loadUrl("javascript:onPlayingStopped()")
                        }
                    }) { msg: String ->
                        this@ReciteWordsActivity.runOnUiThread {
                            //播放失败的回调
                            webView.loadUrl("javascript:onPlayingError(" + jsQuote(msg) + ")")
                        }
                    }
                    "deleteEvalRecord" -> VoiceScoreUtils.resetPaths()

                    "cancelEvalRecord" -> VoiceScoreUtils.releasePlayer()
                    "exit" -> this@ReciteWordsActivity.runOnUiThread {
                        // The flag added in initListener is cleared before finishing, matching
                        // what onBackPressed does.
                        this@ReciteWordsActivity.window.clearFlags(
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                        )
                        this@ReciteWordsActivity.finish()
                    }
                    "audioFocus" -> {
                        // Hardware volume keys now control the music stream for the rest of the
                        // activity. The flag makes onPause and onResume release and re-request
                        // this transient focus.
                        volumeControlStream = AudioManager.STREAM_MUSIC
                        audioFocusRequested = true
                        (this@ReciteWordsActivity.getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(
                            null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
                        )
                    }
                    "showContactTeacher" -> {
                        ContactTeacherHelper.show(this@ReciteWordsActivity)
                    }

                }
            }
        }
    }

    /**
     * Starts in the loading state and moves to content only when the page's JS reports success, or
     * to an error state on timeout.
     */
    private fun setOnLoadListener() {
        val binding = binding as StoreCommonBinding
        //页面加载状态的改变，以及 对应的显示
        binding.stateLayout.showLoading()
        // A retry shows loading again and reloads the page URL straight into the WebView.
        binding.stateLayout.setRetryListener {
            binding.stateLayout.showLoading()
            binding.webView.loadUrl(getPageUrl())
        }
        binding.webView.loadListener = object : OnLoadListener {
            // The percent value is ignored; any timeout shows the error state with code 1003.
            override fun onTimeout(percent: Int) {
                (this@ReciteWordsActivity.binding as StoreCommonBinding).stateLayout.showError(ApiException(1003, "请求超时"))
            }

            // Sets loaded so that onPause starts notifying the page, then installs the scoring
            // engine. The failure callback passes errId and errorMessage to the page as quoted JS
            // strings.
            override fun onJsLoadSuccess() {
                AppLogger.e("onJsLoadSuccess")
                loading = false
                loaded = true
                (this@ReciteWordsActivity.binding as StoreCommonBinding).stateLayout.showContent()
                VoiceScoreUtils.installEngine { retValue ->
                    AppLogger.d("onCreateEngineFail-------------------" + "retValue.errId=" + retValue.errId + "--retValue.error=" + retValue.errorMessage)
                    webView.loadUrl("javascript:onCreateEngineFail(" + jsQuote(retValue.errId) + "," + jsQuote(retValue.errorMessage) + ")")
                }
            }
        }
    }


    /**
     * 开始评测：有录音权限时直接开启，否则弹框申请权限
     */
    fun startEval(content: String) {

        //首先判断是否拥有权限，拥有则进入评测界面；否则弹框，进行权限授予
        if (PermissionUtils.hasSelfPermissions(this, Manifest.permission.RECORD_AUDIO)) {
            //进入评测界面
            webView.loadUrl("javascript:onStartEval()")
            // The page is told evaluation has started before recording begins.
            startEvalRecord(content)

        } else {
            //获取权限
            TipDialog.Builder(this).setCancelable(true)
                .setTitle(getString(R.string.permission_require))
                .setMessage(getString(R.string.permission_record_audio_info_new))
                .setMessageCentered(true)
                .setNegativeButtonBackground(-1510401, -857148417)
                .setNegativeButton(
                    getString(R.string.refuse), textColor = getColor(R.color.colorPrimary)
                ) { _, _ -> }
                .setPositiveGradientStart(-16016389, -871654405)
                .setPositiveGradientEnd(-15102722, -870740738)
                .setPositiveButton(getString(R.string.agree)) { _, _ ->
                    RecordAudioPermissionHelper.requestRecordAudio(this@ReciteWordsActivity)
                }
                .create().show()

        }
    }


    /**
     * 开启录音评测
     * 1. 成功后的回调
     * 2. 出错处理
     */
    private fun startEvalRecord(content: String) {
        AppLogger.d("startEvalRecord-------content=$content")
        // The score type is chosen from the content alone: for example "apple" stays WORD, while
        // "ice cream" contains a space and becomes VOCABULARY.
        var voiceScoreType = VoiceScoreType.WORD
        //内容包含空格时按 VOCABULARY 评测，否则按 WORD 评测
        if (content.contains(" ")) {
            voiceScoreType = VoiceScoreType.VOCABULARY
        }
        AppLogger.d("startEvalRecord-------voiceScoreType=$voiceScoreType")

        // Fields are copied into a LinkedHashMap so the JSON keeps the order overall, errorSdk,
        // tipId, tips. The JSON is Base64-encoded with NO_WRAP because the Base64 alphabet has no
        // quotes or line breaks, so the payload cannot break the single-quoted JS literal in the
        // onEvalCallBack call.
        val startSuccess: (VoiceScoreResult) -> Unit = { voiceScoreResult ->
            val jsonMap = LinkedHashMap<String, Any?>()
            jsonMap["overall"] = voiceScoreResult.overall
            jsonMap["errorSdk"] = voiceScoreResult.errorSdk
            jsonMap["tipId"] = voiceScoreResult.tipId
            jsonMap["tips"] = voiceScoreResult.tips
            val encodeToString = Base64.encodeToString(
                Gson().toJson(jsonMap).toByteArray(Charsets.UTF_8), Base64.NO_WRAP
            )
            AppLogger.d("onEvalCallBack---------" + Gson().toJson(jsonMap))
            webView.loadUrl("javascript:onEvalCallBack('$encodeToString')")
        }

        // A false return means recording did not start, and then no score callback is expected.
        val start2EvalVCB = VoiceScoreUtils.start(this, VoiceInteract(content, voiceScoreType), saveRecord = true, callback = startSuccess)

        //评测启动不成功，需要提示用户
        if (!start2EvalVCB) {
            showStartEvalFailed()
        }
    }

    /**
     * 引擎启动失败的提示
     */
    private fun showStartEvalFailed() {
        AppLogger.e("评测开启失败，请联系客服！")
    }


    fun onReset() {}

    /**
     * Forwards each console message to the base listener and uploads only error-level ones; a null
     * message is ignored.
     */
    private val chromeClient = object : WebChromeClientListener() {
        override fun onConsoleMessage(consoleMessage: ConsoleMessage?) {
            super.onConsoleMessage(consoleMessage)

            //只上传错误日志
            if (consoleMessage != null) {
                if (consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
                    reciteWordsViewModel.uploadWebViewError(consoleMessage)
                }
            }
        }

        // Returning true tells the WebView the alert is handled here. The page's JS stays blocked
        // until the JsResult is confirmed through the button or cancelled when the cancelable
        // dialog is dismissed.
        override fun onJsAlert(
            webView: WebView?, url: String?, message: String?, result: JsResult?
        ): Boolean {
            CommonDialog.Builder(webView?.context).setTitle(R.string.prompt).setMessage(message).setCancelable(true)
                .setPositiveButton(R.string.confirm) { _, _ ->
                    result?.confirm()
                }.create().apply { setOnCancelListener { result?.cancel() } }.show()
            return true
        }
    }

    //申请麦克风权限-----------------------------------------------------------开始
    fun onRecordAudioDenied() {
        CommonDialog.Builder(this).setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_record_audio_fail_new)
            .setPositiveButton(R.string.confirm, null).create().show()
    }

    /**
     * Shown when the user refused and the system will no longer ask; the positive button opens the
     * app's settings screen instead of requesting again.
     */
    fun onRecordAudioNeverAskAgain() {
        CommonDialog.Builder(this).setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_record_audio_fail_new)
            .setNegativeButton(R.string.cancel, null).setNegativeColor(getColor(R.color.textBlackLow))
            .setPositiveButton(R.string.now_setting) { _, _ ->
                AppUtils.openAppSettings(this)
            }.create().show()
    }

    /**
     * No rationale dialog is shown here; the request goes ahead at once.
     */
    fun showRecordAudioRationale(request: PermissionRequest) {
        request.proceed()
    }

    /**
     * Each call returns a new bridge bound to this activity.
     */
    override fun getJavascriptBridge(): JsAndroidInteraction {
        return JsAndroidInteraction(this)
    }

    override fun onPause() {
        super.onPause()
        // The page is told to pause only after its JS has loaded, so an unloaded page is never
        // sent appControl.
        if (loaded) {
            //网页回调 onPause
            webView.loadUrl("javascript:window.appControl('pause')")
        }
        // Focus is released while paused and taken back in onResume, but only once the page has
        // asked for it through "audioFocus".
        if (audioFocusRequested) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).abandonAudioFocus(null)
        }
    }

    override fun onResume() {
        super.onResume()
        if (audioFocusRequested) {
            (getSystemService(Context.AUDIO_SERVICE) as AudioManager).requestAudioFocus(
                null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            )
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Frees the scoring engine and player used by the evaluation and playback calls.
        VoiceScoreUtils.release()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every permission result is handed to the helper, which ignores codes other than its own.
        RecordAudioPermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        this@ReciteWordsActivity.window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
    }

}

/**
 * The record-audio permission steps of recite_word's ReciteWordsActivity (request code 21): a due
 * rationale goes through showRecordAudioRationale; a refusal shows onRecordAudioDenied, a refusal
 * for good onRecordAudioNeverAskAgain. Once granted, the page's next evaluation records.
 */
object RecordAudioPermissionHelper {
    private const val REQUEST_RECORD_AUDIO = 21
    private val RECORD_AUDIO = arrayOf(Manifest.permission.RECORD_AUDIO)

    /**
     * Does nothing when the permission is already held. When a rationale is due, it hands the
     * activity a request whose proceed and cancel act only if the activity is still reachable.
     */
    fun requestRecordAudio(activity: ReciteWordsActivity) {
        when {
            permission.PermissionUtils.hasPermission(activity, *RECORD_AUDIO) -> Unit
            permission.PermissionUtils.shouldShowRationale(activity, *RECORD_AUDIO) ->
                activity.showRecordAudioRationale(object : PermissionRequest {
                    // The activity is held weakly, so a pending request does not keep a destroyed
                    // activity alive; proceed and cancel then do nothing.
                    private val ref = WeakReference(activity)
                    override fun proceed() {
                        ref.get()?.let { ActivityCompat.requestPermissions(it, RECORD_AUDIO, REQUEST_RECORD_AUDIO) }
                    }

                    override fun cancel() {
                        ref.get()?.onRecordAudioDenied()
                    }
                })
            else -> ActivityCompat.requestPermissions(activity, RECORD_AUDIO, REQUEST_RECORD_AUDIO)
        }
    }

    /**
     * A grant needs no action here, because the page has to call startEval again. A refusal with
     * no rationale due is treated as never-ask-again, and any other refusal as a plain denial.
     */
    fun onRequestPermissionsResult(activity: ReciteWordsActivity, requestCode: Int, grantResults: IntArray) {
        if (requestCode != REQUEST_RECORD_AUDIO) return
        when {
            permission.PermissionUtils.verifyPermissions(*grantResults) -> Unit
            !permission.PermissionUtils.shouldShowRationale(activity, *RECORD_AUDIO) -> activity.onRecordAudioNeverAskAgain()
            else -> activity.onRecordAudioDenied()
        }
    }
}

/** [s] as a single-quoted JS string literal, its quotes and line breaks escaped. */
private fun jsQuote(s: Any?) = JSONObject.quote(s.toString()).let { "'" + it.substring(1, it.length - 1).replace("'", "\\'") + "'" }
