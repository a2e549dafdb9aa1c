/*
 * Shows a web page, whose URL comes from the "url" intent extra, in a WebView with a state view
 * that switches between loading, error and content. loadPage resets timedOut, shows the loading
 * state, hides the error layout and arms a 5-second Timer. If the page's script has not sent the
 * "documentReady" action through the bridge by then, the error layout is shown on the main thread.
 * The JsBridge registered under the name "android" parses JSON sent by the page and handles its
 * action on the UI thread. onDestroy cancels the timer and removes the bridge before destroying
 * the WebView.
 */
package com.dalbevel.ui.splash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.view.View
import android.webkit.JavascriptInterface
import androidx.core.view.isVisible
import com.zenvaro.jd100.R
import com.dalbevel.ui.main.phone.MainUtil
import app.base.BaseActivity
import app.base.BaseViewModel
import app.databinding.QuestionnaireBinding
import app.common.DeviceInfo as DeviceIdHelper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import app.webevent.WebViewCallback as JsLoadListener
import org.json.JSONException
import org.json.JSONObject
import app.util2.ToastUtils as ToastUtil
import app.util.Logger as LogUtils
import app.util2.ActivityStackManager as StatisticsManager
import java.util.Timer
import java.util.TimerTask

class QuestionnaireActivity : BaseActivity<QuestionnaireBinding, BaseViewModel>() {
    private var timedOut = false      // WebView 是否已成功加载
    /**
     * Readable from outside but replaced only by startTimeoutTimer; the "documentReady" action
     * cancels it.
     */
    var timeoutTask: TimerTask? = null
        private set
    private var timeoutTimer: Timer? = null
    /**
     * Holds the elapsedRealtime of the last back press on pad devices; starting at 0, a first
     * press exits only if less than 2000 ms have passed since boot.
     */
    private var lastBackPressTime = 0L


    override fun getLayoutId2(): Int = R.layout.activity_questionnair


    lateinit var url: String

    override fun initView() {
        super.initView()
        // A missing extra gives null, and toString() turns it into the literal string "null",
        // which is then loaded.
        url = intent.getStringExtra("url").toString()

        binding.setOnClickListener(::onClick)
        binding.webView.addJavascriptInterface(JsBridge(this), "android")
        // onError shows both the error layout and the state view's error page; onPageFinished
        // shows the content and hides the error layout.
        binding.webView.loadListener = object : JsLoadListener {
            override fun onError(errorCode: Int, message: String?) {
                setLoadingVisible(true)
                binding.stateView.showError()               // 显示错误页
            }

            override fun onPageFinished() {
                binding.stateView.showContent()               // 显示真正内容

                setLoadingVisible(false)
            }
        }
        // Reloads the WebView's current URL directly when it has one, which does not re-arm the
        // timeout; only the loadPage path resets timedOut and restarts the timer.
        binding.stateView.setRetryListener {
            setLoadingVisible(false)
            if (binding.webView.url.isNullOrEmpty()) {
                loadPage(url)
            } else {
                binding.webView.loadUrl(binding.webView.url!!)
            }
        }
        loadPage(url)
    }

    private fun startTimeoutTimer() {
        // Cancels the previous task so that only the latest load's timeout can fire.
        timeoutTask?.cancel()
        val task = object : TimerTask() {
            override fun run() {
                if (!timedOut) {
                    // TimerTask.run executes on the Timer's own thread, so the view change is
                    // launched on the main dispatcher.
                    MainScope().launch {
                        setLoadingVisible(true)

                    }
                }
            }
        }
        timeoutTimer?.cancel()
        // For example, a load started at 0 ms with no "documentReady" by 5000 ms ends with the
        // error layout shown.
        timeoutTimer = Timer().apply { schedule(task, 5000L) }
        timeoutTask = task
    }

    /*** 通用进入方法 */
    companion object {
        fun start(context: Context, url: String) {
            val intent = Intent(context, QuestionnaireActivity::class.java).apply {
                putExtra("url", url)
            }
            context.startActivity(intent)
            StatisticsManager.getInstance().finishAll()
        }
    }

    /** 统一加载并启动超时计时器 */
    private fun loadPage(url: String) {
        timedOut = false
        binding.stateView.showLoading()              // 一加载就先显示网络加载view
        setLoadingVisible(false)  // 默认 loading 隐藏
        // The timer is armed before loadUrl, so the 5-second window covers the whole load.
        startTimeoutTimer()
        binding.webView.loadUrl(url)
    }

    /**
     * On pads, presses at 10000 and 11500 ms finish the screen, while presses at 10000 and 12500
     * ms show the toast again. On other devices, back only closes the screen while the error
     * layout is visible; otherwise it does nothing.
     */
    override fun onBackPressed() {
        if (DeviceIdHelper.isPadDevice()) {
            val now = SystemClock.elapsedRealtime()
            if (now - lastBackPressTime < 2000) {
                finish()                      // 双击退出
            } else {
                lastBackPressTime = now
                ToastUtil.show("再按一次退出")
            }
        } else if (binding.errorLayout.isVisible) {
            MainUtil.closeActivity(this)
        }
    }

    /**
     * This changes only errorLayout's visibility; true shows it.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.errorLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun onClick(view: View?) {
        when (view?.id) {
            R.id.close_img -> {
                MainUtil.closeActivity(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        timeoutTask?.cancel()
        timeoutTimer?.cancel()
        // The bridge is removed before destroy so the page can no longer reach it.
        binding.webView.removeJavascriptInterface("android")
        binding.webView.destroy()
    }
    /* =========================================================
   * JS 接口
   * ====================================================== */
    inner class JsBridge(private val activity: Activity) {

        @JavascriptInterface
        fun goApp(json: String?) {
            LogUtils.e("jdWebView", json)
            if (json == null) return
            val obj = try {
                JSONObject(json)
            } catch (e: JSONException) {
                e.printStackTrace()
                return
            }
            val action = obj.optString("action")
            runOnUiThread { handleAction(action) }
        }

        private fun handleAction(action: String) {
            // Any action other than these two is ignored.
            when (action) {
                "finish" -> {
                    MainUtil.closeActivity(this@QuestionnaireActivity)
                }

                "documentReady" -> {
                    // 页面主体已到位 —— 强制成功
                    timedOut = true
                    setLoadingVisible(false)
                    timeoutTask?.cancel()     // 关闭超时计时器
                }
            }
        }
    }
}
