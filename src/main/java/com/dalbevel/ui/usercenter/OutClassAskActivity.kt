/*
 * Hosts a chat web page in a WebView and connects it to native text input and camera capture. Page
 * actions arrive through JsAndroidInteraction.otherAction, which can post an event, request camera
 * permission or open a text dialog. Dialog text is Base64-encoded, wrapped in JSON and pushed back
 * through send_externalText_value. A photo from CameraActivity is read on the IO dispatcher and
 * pushed through send_select_img. Load callbacks set up in init switch the header layout between
 * content and an error view, and its retry shows loading and reloads getPageUrl().
 */
package com.dalbevel.ui.usercenter

import android.content.Intent
import android.os.Bundle
import android.util.Base64
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseViewModel
import app.webevent.WebViewCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewActivity
import com.dalbevel.ui.camera.CameraActivity
import app.databinding.AiAskBinding4
import ai.ask.TextInputDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.util2.JsonSerializer
import app.util2.FileUtils
import app.util.Logger
import app.util2.StatusBarUtil

class OutClassAskActivity : BaseWebViewActivity<AiAskBinding4, BaseViewModel>() {

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity is started. Every result goes to onImagePicked.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult ->
            onImagePicked(activityResult)
        }

    /**
     * isSend picks the button label and the number passed to the builder. The only caller in this
     * class passes false.
     */
    private fun showInputDialog(initialText: String, isSend: Boolean) {
        val dialog = TextInputDialog.Builder2(
            this,
            initialText,
            if (isSend) "完成" else "发送",
            if (isSend) 200 else 300,
            { text: String, send: Boolean ->
                val m = mutableMapOf<String, String>()
                // The page receives the text Base64-encoded without line breaks
                val textBase64 = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
                m["text"] = textBase64
                // The "send" key is added only when the dialog reports a send, so the page sees no
                // key at all rather than "false".
                if (send) {
                    m["send"] = "true"
                }
                // The JSON string is placed inside a single-quoted JavaScript literal. For
                // example, the text "hi" travels as "aGk=" under the key "text".
                val js = JsonSerializer().toJson(m)
                binding.webView.evaluateJavascript("send_externalText_value('${js}')", null)
            }
        ).build()
        dialog.show()
    }

    /**
     * Nothing reaches the page unless the result is RESULT_OK and carries a non-null "imageUrl"
     * extra.
     */
    private fun onImagePicked(activityResult: ActivityResult) {
        if (activityResult.resultCode == RESULT_OK) {
            val imagePath = activityResult.data?.getStringExtra("imageUrl")
            if (imagePath != null) {
                // The file is read off the main thread, and the script is evaluated back on Main,
                // since WebView calls must run on the UI thread.
                GlobalScope.launch(Dispatchers.Main) {
                    var base64 = ""
                    withContext(Dispatchers.IO) { base64 = FileUtils.readFile(imagePath) }
                    binding.webView.evaluateJavascript("send_select_img('${base64}')", null)
                }
            }
        }
    }

    /**
     * Launching through resultLauncher routes the captured image back to onImagePicked.
     */
    override fun openCamera() {
        Intent(this, CameraActivity::class.java).apply {
            resultLauncher.launch(this)
        }
    }

    override fun init() {
        StatusBarUtil.setStatusBarTransparent(this)
        binding.webView.jsTimeoutOverride = true
        binding.webView.loadListener = object : WebViewCallback {
            override fun onJsLoadSuccess() {
                Logger.log("onJsLoadSuccess")
                binding.headLayout.showContent()
                // This is sent only after the page's JavaScript has loaded, so the receiving
                // function exists when it is called.
                val chatInfo = """{"send_version":"1"}"""
                binding.webView.evaluateJavascript("send_externalChat_info('${chatInfo}')", null)
            }

            override fun onJsLoadError(code: Int) {
                Logger.log("onJsLoadError")
                binding.headLayout.createDefaultErrorView()
            }
        }
    }

    override fun initListener() {
        super.initListener()
        binding.headLayout.setRetryListener { onRetry() }
    }

    /**
     * Retry returns to the loading view and reloads the same URL. The load callbacks set in init
     * then choose content or error again.
     */
    private fun onRetry() {
        binding.headLayout.createDefaultLoadingView()
        webViewDelegate.loadUrl(getPageUrl())
    }

    override fun getLayoutId2(): Int = R.layout.activity_out_class_ask

    override fun getJavascriptBridge(): JsAndroidInteraction
        = JsAndroidInteraction()

    override fun getPageUrl(): String
        = "https://chat.example/externalChat/submit"

    override fun getViewModelClass(): Class<BaseViewModel>
        = BaseViewModel::class.java

    override val stateLayout: StateConstraintLayout
        get() = binding.headLayout

    override val webView: JDWebView
        get() = binding.webView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Declared inner so the bridge can reach the activity's binding, dialog and permission
     * request.
     */
    inner class JsAndroidInteraction : JsBridge(this@OutClassAskActivity) {

        override fun otherAction(action: String?, json: JSONObject?, data: String?) {
            // The branches touch views and the event bus, so they run on Main. Any action not
            // listed here is ignored.
            GlobalScope.launch(Dispatchers.Main) {
                when (action) {
                    "askSuccess" -> {
                        LiveEventBus.get<Unit>("add_new_ask").post(Unit)
                    }

                    "takePhoto" -> {
                        requestCameraPermission()
                    }

                    "textInput" -> {
                        // A missing data object or text field yields "" and skips decoding.
                        // Otherwise Base64 is decoded, so "aGk=" opens the dialog with "hi";
                        // invalid Base64 makes android.util.Base64 throw IllegalArgumentException.
                        val initialText =
                            json?.optJSONObject("data")?.optString("text") ?: ""
                        val decodedText = if (initialText.isNotEmpty()) {
                            String(Base64.decode(initialText, Base64.NO_WRAP))
                        } else {
                            initialText
                        }
                        showInputDialog(decodedText, false)
                    }
                }
            }
        }
    }
}
