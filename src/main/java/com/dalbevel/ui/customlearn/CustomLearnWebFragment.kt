/*
 * Hosts the custom-learn web page inside a fragment and answers named actions that the page sends
 * through a JS bridge: dialing a hotline, jumping to WeChat, opening a mini program, opening child
 * web activities, and reloading. Each child activity starts through one result launcher whose
 * callback calls refreshCustomLearnFlow() in the page. skipNextResume works with onResume so that
 * the return from a child does not also run refreshPage(). The page is told onShow() and onHide()
 * as the fragment resumes and pauses. Bridge calls are moved to the UI thread before any handler
 * runs.
 */
package com.dalbevel.ui.customlearn

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.base.BaseViewModel
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.customlearn.detail.CustomLearnWebActivity
import com.dalbevel.ui.webview.AITestWebViewActivity
import com.dalbevel.ui.webview.WeekRecommendWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.evaluateJavascriptIf
import com.dalbevel.utils.parseColor
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult as StartActivityForResultContract
import app.databinding.WebPageBinding6
import app.dialog4.CustomDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util2.ToastUtils
import app.util2.AppUtils
import app.webevent.WebViewCallback

class CustomLearnWebFragment : BaseWebViewFragment<WebPageBinding6, BaseViewModel>() {
    /**
     * Any result, including a cancel, triggers the refresh; the returned intent is ignored.
     */
    private val intentLauncher: ActivityResultLauncher<Intent> = this.registerForActivityResult(StartActivityForResultContract()) {
        binding.webView.loadUrl("javascript:refreshCustomLearnFlow()")
    }

    // Cleared before opening another page; the resume after it is skipped and the result callback refreshes instead
    private var skipNextResume: Boolean = false

    override fun getLayoutId(): Int
        = R.layout.fragment_custom_learn_web

    override fun getJavascriptBridge(): WebBridge {
        return WebBridge(requireActivity())
    }

    override fun getStateLayout(): StateConstraintLayout
        = binding.panelLayout

    override fun getWebView(): JDWebView
        = binding.webView

    override fun getUrl(): String
        = "https://interaction.courseware.example/v1/customlearn?grade=${UserUtils.getInstance().user.grade}&userId=${UserUtils.getInstance().user.userID}&layoutType=2&allWeb=true"

    override fun onResume() {
        super.onResume()
        // The flag starts false, so the first resume is skipped too. For example: the first resume
        // sets it true; opening a child sets it false; the resume on return sets it true and
        // skips; the next resume, say from the background, runs onShow() and refreshPage().
        if (!skipNextResume) {
            skipNextResume = true
            return
        }
        evaluateJavascriptIf(binding.webView, "onShow()")
        binding.webView.loadUrl("javascript:refreshPage()")
    }

    override fun onPause() {
        super.onPause()
        // Unlike onShow(), onHide() runs on every pause.
        evaluateJavascriptIf(binding.webView, "onHide()")
    }

    override fun initListener() {
        binding.webView.jsTimeoutOverride = true
        binding.webView.logTag = "CustomLearnWebFragment"
        super.initListener()
        binding.webView.loadListener = object : WebViewCallback {
            override fun onLoadError(code: Int) {
                // A load error replaces the panel with the default error view; a successful load
                // shows the content.
                binding.panelLayout.createDefaultErrorView()
            }

            override fun onLoadSuccess() {
                binding.panelLayout.showContent()
            }
        }
    }

    private fun openWechatMiniProgram() {
        // The user ID goes into the mini program path as the sid query value, and a stat event is
        // sent after the open call.
        WechatUtil.openMiniProgram(this.requireContext(), "<MINI_PROGRAM_ID>", "pages/index/index?sid=${UserUtils.getInstance().user.userID}")
        uploadSt(15, "")
    }

    private fun openHotline(activityResult: JSONObject?) {
        val hotline = activityResult?.optJSONObject("data")?.optString("telNumber")?.takeIf { it.isNotEmpty() }
        // optString returns "" for a missing key, so an empty value also falls back to the string
        // resource.
        val number = hotline ?: context?.getString(R.string.hot_line_number)
        // The dialog closes after the button is pressed and can also be cancelled with back or a
        // touch outside. The button dials the same number shown in the message.
        CustomDialog.Builder2(requireActivity())
            .setTitleWithTypeface("电话联系老师")
            .setMessage(number, textColor = "#4E5969".parseColor())
            .setAutoDismiss(true)
            .setCancelable(true)
            .setCanceledOnTouchOutside(true)
            .setPositiveButton(context?.getString(R.string.call)) { _, _ ->
                AppUtils.callPhone(context, number)
            }
            .create()
            .show()
    }

    private fun openCustomLearn(activityResult: JSONObject?) {
        // optString returns "" for a missing key, so this is null only when the JSON or its "data"
        // object is missing; an empty URL still launches.
        val resultStr = activityResult?.optJSONObject("data")?.optString("url")
        if (resultStr == null) return
        skipNextResume = false
        intentLauncher.launch(
            Intent(context, CustomLearnWebActivity::class.java).apply {
                putExtra("url", resultStr)
                putExtra("title", "定制学")
                putExtra("immersiveState", -1003)
            }
        )
    }

    private fun openWeekRecommend(activityResult: JSONObject?) {
        // There is no null check here, so a missing "data" object launches with a null "url"
        // extra.
        val resultStr = activityResult?.optJSONObject("data")?.optString("url")
        skipNextResume = false
        intentLauncher.launch(
            Intent(context, WeekRecommendWebViewActivity::class.java).apply {
                putExtra("url", resultStr)
                putExtra("dzx", true)
                putExtra("white", false)
            }
        )
    }

    fun openAiTest(activityResult: JSONObject?) {
        // The elvis return works like the null check in openCustomLearn.
        val url = activityResult?.optJSONObject("data")?.optString("url") ?: return
        this.skipNextResume = false
        this.intentLauncher.launch(
            Intent(context, AITestWebViewActivity::class.java).apply {
                putExtra("url", url)
                putExtra("white", true)
                putExtra("immersiveState", -1003)
                putExtra("isDZX", true)
            }
        )
    }

    private fun uploadSt(pageType: Int, pageMessage: String) {
        // The upload runs in GlobalScope on the IO dispatcher, so it is not cancelled when the
        // fragment is destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            HttpRequest.withDataWrapper {
                val eventMap = StEventMap().homeEvent(pageType, pageMessage)
                StUploader.upload(eventMap.map)
            }
        }
    }

    inner class WebBridge constructor(context: Activity) : JsBridge(context) {
        private val activity: Activity = context

        override fun otherAction(methodName: String?, data: JSONObject?, callback: String?) {
            // Handlers touch views, show dialogs and start activities, so each action is posted to
            // the UI thread; the callback argument is not used.
            activity.runOnUiThread {
                runAction(methodName, data)
            }
        }

        private fun runAction(methodName: String?, data: JSONObject?) {
            val frag = this@CustomLearnWebFragment
            // A method name that matches no branch does nothing.
            when (methodName) {
                "call" -> frag.openHotline(data)
                "addWorkWechat" -> {
                    val get = data?.optJSONObject("data")
                    // The channel upload runs before the jump, so it is sent even when the jump
                    // fails. A null "data" object, a missing workWechatUrl (getString throws) or
                    // an exception from either call all end in the same failure toast.
                    try {
                        MarketApi.uploadForChannel(MainApplication.getInstance(), MarketAction.ADD_WECHAT, DataStoreProperty.userAdChannel)
                        (get?.getString("workWechatUrl") ?: throw Exception()).let {
                            WechatUtil.jumpWechat(it, frag.requireContext())
                        }
                    } catch (ignored: Exception) {
                        ToastUtils.showMessage("添加微信失败")
                    }
                }
                "gotoWrongbook" -> frag.openWeekRecommend(data)
                "gotoCustomListDetail" -> frag.openCustomLearn(data)
                "addWechat" -> frag.openWechatMiniProgram()
                "gotoAITest" -> frag.openAiTest(data)
                "reloadPackageInfo" -> frag.binding.webView.reload()
            }
        }
    }
}
