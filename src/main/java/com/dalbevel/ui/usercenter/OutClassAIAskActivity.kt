/*
 * Hosts a web page for an AI question-and-answer session and connects it to native voice input,
 * text input, speech playback, image preview and navigation. The page calls in through
 * JsAndroidInteraction.otherAction, which moves to the main thread and acts on the action name.
 * Native code answers by loading "javascript:" URLs that call page functions such as
 * send_voice_value, send_text_value and send_speech_status. Text going to the page is
 * Base64-encoded without line breaks inside a small JSON object, and text arriving from the page
 * is decoded the same way. The speech synthesizer is created with the activity, initialized in
 * initListener, paused and resumed with the activity's lifecycle, and shut down in onDestroy.
 */
package com.dalbevel.ui.usercenter

import ai.ask.TextInputDialog
import ai.ask.InputCallback
import ai.ask.AiAskPermissionListener
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.ImageView
import androidx.databinding.DataBindingUtil
import com.github.chrisbanes.photoview.OnOutsidePhotoTapListener
import com.github.chrisbanes.photoview.OnPhotoTapListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewActivity
import com.dalbevel.tts.TTSSynthesizer
import app.databinding.AiAskBaseBinding
import app.databinding.PhotoViewBinding
import app.dialog4.CustomAlertDialog
import app.ask.onRequestPermissionsResult as onAudioPermissionResult
import app.ask.requestAudioPermission
import app.imageload.ImageLoader
import app.util2.JsonSerializer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import permission.PermissionCallback
import app.tts.TtsListener
import app.util2.AppUtils
import app.util.Logger
import app.util2.StatusBarUtil
import app.base.BaseViewModel
import app.webevent.WebViewCallback

/**
 * 课外辅导 - AI问答
 */
class OutClassAIAskActivity : BaseWebViewActivity<AiAskBaseBinding, BaseViewModel>() {
    companion object {
        /**
         * Stores the question id under the "id" extra; sendSessionInfo reads that same key and
         * passes it to the page as currentSessionId, so both places must use the same key.
         */
        fun launch(context: Context, questionId: String) {
            context.startActivity(Intent(context, OutClassAIAskActivity::class.java).apply {
                putExtra("id", questionId)
            })
        }
    }

    /**
     * Binding for the image-preview stub, which is inflated only on demand; it stays null until
     * the first photoView action, so every use goes through safe calls.
     */
    private var previewBinding: PhotoViewBinding? = null

    /**
     * Created in init but usable only after initListener calls initWithDefaults, which must happen
     * before the page sends any speech action.
     */
    private var ttsSynthesizer: TTSSynthesizer
    /**
     * Reports speech start and end to the page only for segments flagged complete. Each report is
     * posted to Dispatchers.Main because WebView methods must run on the UI thread.
     */
    private val ttsListener = object : TtsListener {
        override fun onSegmentStart(fullText: String?, isComplete: Boolean) {
            if (isComplete)
                GlobalScope.launch(Dispatchers.Main) {
                    binding.webView.loadUrl("javascript:send_speech_status('begin')")
                }
        }

        override fun onSegmentEnd(fullText: String?, isComplete: Boolean) {
            if (isComplete)
                GlobalScope.launch(Dispatchers.Main) {
                    binding.webView.loadUrl("javascript:send_speech_status('end')")
                }
        }

        override fun onProgress(progress: Int) {
        }

        override fun onComplete() {
        }

        override fun onError(errorCode: Int?, errorMessage: String?) {

        }
    }

    init {
        ttsSynthesizer = TTSSynthesizer()
    }

    override fun getLayoutId2(): Int = R.layout.activity_out_class_ai_ask

    override fun getViewModelClass() = BaseViewModel::class.java

    override fun getPageUrl(): String = "https://aianswer.jd100.com/externalChat/detail"

    override fun getJavascriptBridge(): JsAndroidInteraction = JsAndroidInteraction()


    override val webView: JDWebView get() = binding.webView

    override val stateLayout: StateConstraintLayout get() = binding.stateLayout


    override fun init() {
        StatusBarUtil.setStatusBarTransparent(this)//透明状态栏
        binding.webView.jsTimeoutOverride = true
        // On success the shimmer placeholder gives way to the page. On failure the state layout
        // shows its default error view, whose retry listener set in initListener calls retryLoad.
        binding.webView.loadListener = object : WebViewCallback {
            override fun onJsLoadSuccess() {
                Logger.log("onJsLoadSuccess")
                binding.stateLayout.showContent()
                binding.shimmerLayout.visibility = View.GONE
            }

            override fun onJsLoadError(errorCode: Int) {
                Logger.log("onJsLoadError")
                binding.stateLayout.createDefaultErrorView()
                binding.stateLayout.visibility = View.VISIBLE
                binding.shimmerLayout.visibility = View.GONE
            }
        }
    }

    override fun initListener() {
        super.initListener()

        binding.stateLayout.setRetryListener {
            retryLoad()
        }
        // The recognized text is Base64-encoded and wrapped as {"text": ...}. Base64 output holds
        // no quotes or newlines, so the JSON fits safely inside the single-quoted argument of
        // send_voice_value.
        binding.aiAskVoice.aiAskInputListener = InputCallback { text, _ ->
            run {
                //提交文本给网页
                val map = LinkedHashMap<String, String>()
                // For example, "hi" becomes the UTF-8 bytes 0x68 0x69, which encode to "aGk=",
                // giving send_voice_value('{"text":"aGk="}').
                map["text"] = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
                val json = JsonSerializer().toJson(map)
                binding.webView.loadUrl("javascript:send_voice_value('$json')")
            }
        }
        binding.aiAskVoice.aiAskPermissionListener = AiAskPermissionListener {
            requestRecordPermission()
        }

        // Passes ttsListener so segment start and end reach the page; this call must come before
        // any "textSpeech" action reaches batchSpeak.
        ttsSynthesizer.initWithDefaults(applicationContext, ttsListener)
    }

    /** 底层申请权限  */
    fun proceedPermissionRequest(permissionRequest: PermissionCallback) {
        permissionRequest.proceed()
    }

    /** 申请录音权限  */
    fun requestRecordPermission() {
        // Uses the extension imported from app.ask; the system's answer comes back through
        // onRequestPermissionsResult below.
        requestAudioPermission()
    }

    /** 显示设置权限提示框  */
    fun showRecordPermissionDialog() {
        // The cancel label sits in the positive slot with a muted color and has no listener, while
        // the negative slot opens the app's system settings through openPermissionSettings.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_audio_record_fail)
            .setPositiveButton(R.string.cancel, null)
            .setPositiveColorRes(R.color.textBlackLow)
            .setNegativeButton(R.string.now_setting, this::openPermissionSettings)
            .create()
            .show()
    }

    /** 显示权限获取失败提示框  */
    fun showRecordPermissionFailDialog() {
        // Has a single confirm button with no listener; unlike showRecordPermissionDialog, it
        // offers no route to the settings page.
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.permission_require_fail)
            .setMessageRes(R.string.permission_audio_record_fail)
            .setNegativeButton(R.string.confirm, null)
            .create()
            .show()
    }

    /** 打开权限设置界面 */
    private fun openPermissionSettings(dialogInterface: DialogInterface, i: Int) {
        // The dialog and button index go unused; the signature exists only to match the builder's
        // click-listener shape, so the method can be passed as a reference.
        AppUtils.openAppSettings(this)
    }

    fun onPermissionDenied() {
        //todo: 未处理权限申请失败
    }

    /** Nothing to do here: the voice view checks the permission again on its next press. */
    fun onAudioPermissionGranted() {}

    /** 重新加载页面 */
    private fun retryLoad() {
        // Clears the error view, shows the shimmer again and reloads the page through the base
        // class's delegate; the load listener set in init hides the shimmer once the page reports
        // success or failure.
        binding.stateLayout.showContent()
        showLoadingView()
        webViewDelegate.loadUrl(getPageUrl())
    }

    private fun showLoadingView() {
        binding.shimmerLayout.visibility = View.VISIBLE
        binding.shimmerLayout.startShimmerAnimation()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Restarts speech that onPause interrupted when the activity returns to the foreground.
        ttsSynthesizer.resumeIfSpeaking()
    }

    override fun onPause() {
        super.onPause()
        ttsSynthesizer.pauseIfSpeaking()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the synthesizer once the activity is finished; no speech action can be served
        // after this call.
        ttsSynthesizer.shutdown()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the request code and grant results to the imported audio-permission handler,
        // which completes the request started in requestRecordPermission.
        onAudioPermissionResult(requestCode, grantResults)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    inner class JsAndroidInteraction : JsBridge(this@OutClassAIAskActivity) {
        override fun otherAction(action: String?, json: JSONObject?, callbackId: String?) {
            // The whole dispatch runs on Dispatchers.Main because every branch touches views, the
            // WebView or activity navigation. Action names not listed fall through the when and do
            // nothing.
            GlobalScope.launch(Dispatchers.Main) {
                when (action) {
                    "voiceInput" -> {
                        binding.aiAskVoice.setVoiceType(0)
                        binding.aiAskVoice.visibility = View.VISIBLE
                    }
                    "textInput" -> {
                        // A missing "data" object or "text" key yields an empty string, and the
                        // dialog opens blank. Otherwise the Base64 text is decoded as UTF-8 and
                        // used as the dialog's starting content.
                        val text = json?.optJSONObject("data")?.optString("text") ?: ""
                        // Always opened with feedback false, so the dialog's reply goes to
                        // send_text_value and not send_feedback_value.
                        showInputDialog(if (text != "") String(Base64.decode(text, Base64.NO_WRAP)) else "", false)
                    }
                    // 反馈文本只解码，不弹出输入框
                    "feedbackInput" -> {
                        val text = json?.optJSONObject("data")?.optString("text") ?: ""
                        if (text != "") String(Base64.decode(text, Base64.NO_WRAP))
                    }
                    //文本朗读
                    "textSpeech" -> {
                        // Null only when "data" is missing, in which case nothing is spoken; a
                        // missing "text" key gives an empty string, which is still passed to
                        // batchSpeak.
                        val text = json?.optJSONObject("data")?.optString("text")
                        text?.let {
                            ttsSynthesizer.batchSpeak(it)
                        }
                    }
                    //暂停文本朗读
                    "textSpeechPause" -> {
                        ttsSynthesizer.pause()
                    }
                    //恢复文本朗读
                    "textSpeechResume" -> {
                        ttsSynthesizer.resume()
                    }
                    "askSuccess" -> {
                        // Posts to the "add_new_ask" LiveEventBus channel so that any screen
                        // observing it can react to the new question.
                        LiveEventBus.get<Unit>("add_new_ask").post(Unit)
                    }
                    "skipNewAsk" -> {
                        startActivity(Intent(this@OutClassAIAskActivity, OutClassAskActivity::class.java))
                    }
                    "photoView" -> {
                        // Nothing is shown when "data" is missing; a missing "url" key passes an
                        // empty string to showImagePreview.
                        json?.optJSONObject("data")?.optString("url")?.let {
                            showImagePreview(it)
                        }
                    }
                    //发送会话信息给网页
                    "getAIChatInfo" -> {
                        sendSessionInfo()
                    }
                    //查看问题详情
                    "questionDetail" -> {
                        json?.optJSONObject("data")?.optString("questionId")?.let {
                            // The page supplies the question id; a missing "questionId" key passes
                            // an empty string to startWithQuery.
                            QuestionDetailActivity.startWithQuery(this@OutClassAIAskActivity, it)
                        }
                    }

                }
            }
        }
    }

    /** 发送会话数据给网页*/
    private fun sendSessionInfo() {
        val map = LinkedHashMap<String, String?>()
        // Reads the id that launch stored; the page uses it to identify the current chat session.
        map["currentSessionId"] = intent.getStringExtra("id")
        val json = JsonSerializer().toJson(map)
        binding.webView.loadUrl("javascript:send_aichat_info('$json')")
    }

    /**
     * 弹出输入或者反馈提交对话框
     */
    private fun showInputDialog(text: String, feedback: Boolean) {
        // In feedback mode the reply goes to send_feedback_value. Otherwise it goes to
        // send_text_value, with "send":"true" added when the dialog reports the send flag. For
        // example, typing "hi" and sending yields {"text":"aGk=","send":"true"}, and the
        // LinkedHashMap keeps that key order.
        TextInputDialog.Builder2(this,
            text,
            if (feedback) "完成" else "发送",
            if (feedback) 200 else 300) { text, send ->
            run {
                if (feedback) {
                    val map = LinkedHashMap<String, String>()
                    map["text"] = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
                    val json = JsonSerializer().toJson(map)
                    //提交文本给网页
                    binding.webView.loadUrl("javascript:send_feedback_value('$json')")
                } else {
                    //提交文本给网页
                    val map = LinkedHashMap<String, String>()
                    map["text"] = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
                    if (send) map["send"] = "true"
                    val json = JsonSerializer().toJson(map)
                    var url = "javascript:send_text_value('$json')"
                    binding.webView.loadUrl(url)
                }
            }
        }.build()
            .show()
    }

    /**
     * 展示大图对话框
     */
    private fun showImagePreview(url: String) {
        // The stub is inflated and the tap listeners are wired only on the first call; later calls
        // reuse the same bound views. Tapping the photo, tapping outside it, or pressing the icon
        // only hides the container, so the inflated view is kept for the next preview.
        if (!binding.viewStubProxy.isInflated) {
            binding.viewStubProxy.viewStub?.let {
                val view = it.inflate()
                view?.let {
                    previewBinding = DataBindingUtil.bind<PhotoViewBinding>(it)
                }
            }
            previewBinding?.photoView?.setOnPhotoTapListener(PhotoTapListener())
            previewBinding?.photoView?.setOnOutsidePhotoTapListener(OutsidePhotoTapListener())
            previewBinding?.icon?.setOnClickListener { v: View ->
                hideImagePreview(v)
            }
        }
        previewBinding?.container?.visibility = View.VISIBLE
        // Clears the previous picture so it doesn't show while the new URL is loading.
        previewBinding?.photoView?.setImageResource(0)
        ImageLoader.getInstance()
            .load(url)
            .into(previewBinding?.photoView)
    }

    /** 大图点击监听 */
    internal inner class PhotoTapListener : OnPhotoTapListener {
        /**
         * Any tap on the image closes the preview, because the container is hidden and not
         * removed.
         */
        override fun onPhotoTap(view: ImageView, x: Float, y: Float) {
            previewBinding?.container?.visibility = View.GONE
        }
    }

    /** 大图点击图片外部监听  */
    internal inner class OutsidePhotoTapListener : OnOutsidePhotoTapListener {
        override fun onOutsidePhotoTap(imageView: ImageView) {
            previewBinding?.container?.visibility = View.GONE
        }
    }

    private fun hideImagePreview(view: View) {
        previewBinding?.container?.visibility = View.GONE
    }
}
