package com.dalbevel.base.webview

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.databinding.WebPageBinding2
import app.base.BaseViewModel
import app.util.Logger
import app.util2.StatusBarUtil
import app.webview.jsbridge.WebViewJsHandler
import com.zenvaro.jd100.R
import com.zenvaro.webview.CookieHelper
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.defaultJs.ChangeImmersiveStateJsActionHandler
import com.dalbevel.base.webview.defaultJs.OrientationJsActionHandler
import com.dalbevel.base.webview.jsbridge.GeneratedJsActionHandlerRegistry
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.utils.evaluateJsWithCallbacks
import com.dalbevel.utils.spToPx
import app.util2.JsonSerializer
import org.json.JSONObject
import java.io.Serializable

open class WebViewHeadImmersiveActivity :
    BaseWebViewActivity<WebPageBinding2, BaseViewModel>() {
    companion object {
        fun start(
            context: Context,
            url: String,
            title: String = "",
            immersiveState: Int = -1000,
            isLandscape: Boolean = false,
            useDocumentReady: Boolean = false,
            titleBackground: Int? = null,
            jsActionHandlerKeys: List<String> = emptyList(),
            launcher: ActivityResultLauncher<Intent>? = null
        ) {
            val intent = Intent(context, WebViewHeadImmersiveActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("title", title)
            intent.putExtra("immersiveState", immersiveState)
            intent.putExtra("useDocumentReady", useDocumentReady)
            intent.putExtra("isLandscape", isLandscape)
            // Left out when null; it is read back with a default of 0, meaning no background image
            // and a white header in state -1000.
            titleBackground?.let { intent.putExtra("titleBackground", it) }
            if (jsActionHandlerKeys.isNotEmpty()) {
                intent.putExtra("withJs", true)
                intent.putStringArrayListExtra(
                    "extra_js_action_handler_keys",
                    ArrayList(jsActionHandlerKeys)
                )
            }
            // Without a launcher the activity is started plainly and a finishWithResult result
            // reaches no caller.
            if (launcher == null) {
                context.startActivity(intent)
            } else {
                launcher.launch(intent)
            }
        }
    }

    private var useDocumentReady: Boolean = false
    private var savedUiVisibility: Int = 0
    private var landscape: Boolean = false
    private var titleBackground = 0
    private var immersiveState = -1000
    /**
     * withJs is only set when start got handler keys; otherwise the default bridge handles
     * landscape, contact and result actions itself.
     */
    override fun getJavascriptBridge(): Any
        = if (intent.getBooleanExtra("withJs", false))
            createImmersiveBridge()
        else DefaultJsBridge(this)
    override fun getLayoutId2(): Int
        = R.layout.activity_webview_immersive_head
    override val stateLayout: StateConstraintLayout
        get() = binding.stateLayout
    override val titleView: TextView
        get() = binding.headLayout.getTitleTv()
    override val errorViewStub: ViewStub
        get() = binding.loadingView.viewStub
    override fun getPageUrl(): String
        = intent.getStringExtra("url").orEmpty()
    override fun getTitleText(): String
        = intent.getStringExtra("title").orEmpty()
    override val webView: JDWebView
        get() = binding.webView

    /**
     * Built-in handlers come first, so they get the first chance at every action before external
     * ones.
     */
    private fun createJsActionHandlers(): List<WebViewJsHandler> {
        return (listOf(
            OrientationJsActionHandler(),
            ChangeImmersiveStateJsActionHandler()
        ) + createExternalActionHandlers()).onEach { handler ->
            handler.onAttach(this)
        }
    }

    /**
     * Keys with no factory, or whose factory throws, are logged and dropped; a throwing factory
     * logs both messages. The order of the remaining keys is kept.
     */
    private fun createExternalActionHandlers(): List<WebViewJsHandler> {
        val keys = intent.getStringArrayListExtra("extra_js_action_handler_keys")
            ?: return emptyList()
        return keys.mapNotNull { key ->
            runCatching {
                GeneratedJsActionHandlerRegistry.factories[key]?.invoke()
            }.onFailure {
                Logger.log("createExternalActionHandler failed, key=$key, error=${it.message}")
            }.getOrNull().also {
                if (it == null) {
                    Logger.log("createExternalActionHandler failed, unsupported key=$key")
                }
            }
        }
    }

    private fun createImmersiveBridge(): ImmersiveJsBridge {
        val handlers = createJsActionHandlers()
        return ImmersiveJsBridge(this).also { it.bindActionHandlers(handlers) }
    }

    override fun initListener() {
        binding.visible = shouldUseImmersive()

        StatusBarUtil.setStatusBarTransparent(this)

        binding.webView.setBackgroundColor(Color.TRANSPARENT)

        setImmersiveState(
            intent.getIntExtra("immersiveState", -1000),
            intent.getIntExtra("titleBackground", 0)
        )

        if (intent.getBooleanExtra("isLandscape", false)) {
            enterLandscape()
            landscape = true
        }

        if (useDocumentReady) {
            binding.webView.jsTimeoutOverride = true
        }
        binding.webView.logTag = "WebViewHeadImmersiveActivity"
        super.initListener()
    }

    private fun configureDisplayCutout() {
        // From API 28, SHORT_EDGES lets content draw into the display cutout; older devices skip
        // this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = attributes
        }
        // The page gets its safe insets as a JSON cookie; only Left is non-zero, the notch height
        // converted from sp to px, e.g. {"Left":"84","Top":"0","Right":"0","Bottom":"0"}.
        val m = mutableMapOf<String, String>()
        m["Left"] = DataStoreProperty.notchHeight.spToPx().toInt().toString()
        m["Top"] = "0"
        m["Right"] = "0"
        m["Bottom"] = "0"
        Logger.log("safeArea='${JsonSerializer().toJson(m)}'")
        CookieHelper.setCookie(
            ".learning.example",
            "safeArea=${JsonSerializer().toJson(m)}"
        )
    }

    /**
     * Cutout mode and the safeArea cookie are applied, and useDocumentReady is read, before
     * super.onCreate, so they are already in place if the base class's setup reads them or loads
     * the page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        configureDisplayCutout()
        // initListener reads this field, so it has to be filled first.
        useDocumentReady = intent.getBooleanExtra("useDocumentReady", false)
        super.onCreate(savedInstanceState)
    }

    override fun shouldUseImmersive(): Boolean = true

    /**
     * Tells the page it is hidden or shown again, with each pause and resume.
     */
    override fun onPause() {
        super.onPause()
        binding.webView.evaluateJsWithCallbacks("onHide()")
    }

    override fun onResume() {
        super.onResume()
        binding.webView.evaluateJsWithCallbacks("onShow()")
    }

    /**
     * Regaining focus while in landscape reapplies the immersive flags, since the system bars can
     * come back after focus is lost.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus && landscape) {
            StatusBarUtil.setImmersiveFlags(window)
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun enterLandscape() {
        binding.statusBar.visibility = View.GONE
        // Saved so exitLandscape can restore the system UI flags from before landscape.
        savedUiVisibility = window.decorView.systemUiVisibility
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        StatusBarUtil.setImmersiveFlags(window)
        landscape = true
    }

    @SuppressLint("SourceLockedOrientationActivity")
    fun exitLandscape() {
        Logger.log("getSystemUiVisibility  ${window.decorView.systemUiVisibility}")
        // Returns before anything else when not in landscape, so savedUiVisibility is only
        // restored after enterLandscape has saved it. The log above runs either way.
        if (!landscape) return
        landscape = false

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // Only the states that show the status bar get the saved flags back; -1001 and -1003 keep
        // the content under the status bar.
        when (immersiveState) {
            -1000, -1002 -> {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.decorView.systemUiVisibility = savedUiVisibility
            }

            else -> {}
        }
        // 重新设置沉浸式模式
        setImmersiveState(immersiveState, titleBackground)
    }

    @SuppressLint("RtlHardcoded", "SetTextI18n")
    fun setImmersiveState(immersiveState: Int, titleBackground: Int = 0) {
        this.immersiveState = immersiveState
        this.titleBackground = titleBackground
        binding.backImage.setImageResource(titleBackground)
        when (immersiveState) {
            -1000 -> {
                // 没有标题背景图时标题栏为白色
                binding.headLayout.setBackgroundColor(if (titleBackground != 0) Color.TRANSPARENT else Color.WHITE)
                binding.statusBar.visibility = View.VISIBLE
                binding.headLayout.visibility = View.VISIBLE
                binding.stateLayout.layoutParams = binding.stateLayout.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    topToBottom = R.id.head_layout
                    topToTop = ConstraintSet.UNSET
                }
            }

            -1001 -> {
                // 沉浸式模式 内容延伸至状态栏 但头部不延伸至状态栏
                binding.statusBar.visibility = View.GONE
                binding.headLayout.visibility = View.VISIBLE
                binding.headLayout.setBackgroundColor(Color.TRANSPARENT)
                binding.stateLayout.layoutParams = binding.stateLayout.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    topToTop = ConstraintSet.PARENT_ID
                    topToBottom = ConstraintSet.UNSET
                }
            }

            -1002 -> {
                binding.statusBar.visibility = View.VISIBLE
                binding.headLayout.visibility = View.GONE
                binding.stateLayout.layoutParams = binding.stateLayout.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    topToTop = ConstraintSet.UNSET
                    topToBottom = R.id.statusBarView
                }
            }

            -1003 -> {
                binding.headLayout.visibility = View.GONE
                binding.statusBar.visibility = View.GONE
                binding.stateLayout.layoutParams = binding.stateLayout.layoutParams.apply {
                    this as ConstraintLayout.LayoutParams
                    topToTop = ConstraintSet.PARENT_ID
                    topToBottom = ConstraintSet.UNSET
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    inner class DefaultJsBridge(activity: Activity) : JsBridge(activity) {
        override fun otherAction(string: String?, jsonObject: JSONObject?, callback: String?) {
            val activity = this@WebViewHeadImmersiveActivity
            activity.runOnUiThread {
                if (string == "goLandscape") {
                    activity.enterLandscape()
                }
                if (string == "goPortrait") {
                    activity.exitLandscape()
                }
                if (string == "showContactTeacher") {
                    ContactTeacherHelper.show2(activity)
                }
                if (string == "finishWithResult") {
                    // Without data or commands nothing happens and the activity stays open.
                    val data = jsonObject?.optJSONObject("data") ?: return@runOnUiThread
                    val commands = data.optJSONArray("commands") ?: return@runOnUiThread
                    // Copies the JSON array into an array of the same length, e.g. ["a","b"]
                    // becomes a 2-element array passed back as "commands".
                    val list = Array(commands.length()) { commands.opt(it) }
                    val intent = Intent().apply {
                        putExtra("commands", list as Serializable)
                    }
                    setResult(Activity.RESULT_OK, intent)
                    activity.finish()
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    open class ImmersiveJsBridge(host: WebViewHeadImmersiveActivity) : JsBridge(host) {
        protected val host = host
        /**
         * Until bindActionHandlers is called, every action is ignored.
         */
        private var actionHandlers: List<WebViewJsHandler> = emptyList()

        internal fun bindActionHandlers(actionHandlers: List<WebViewJsHandler>) {
            this.actionHandlers = actionHandlers
        }

        /**
         * Handlers run on the UI thread in list order; the first that returns true stops the
         * search, and an action no handler accepts is ignored.
         */
        override fun otherAction(string: String?, jsonObject: JSONObject?, callback: String?) {
            host.runOnUiThread {
                for (handler in actionHandlers) {
                    if (handler.handle(host, string, jsonObject, callback)) {
                        break
                    }
                }
            }
        }
    }
}
