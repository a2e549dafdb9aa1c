/*
 * Hosts a web page in a fragment and links it to native screens through a JavaScript bridge. The
 * page sends named actions, and the inner bridge class turns each into native work: playing a
 * lesson, opening a web page or a new immersive web screen, showing a hotline or report dialog, or
 * opening WeChat or a mini program. The page is told when it is shown or hidden through its
 * onShow() and onHide() functions on resume and pause. A screen opened with waitingResult set
 * reports back through the shared result launcher, whose string commands are then run in this
 * fragment's web view.
 */
package com.dalbevel.ui.coursecustom.web

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseViewModel
import app.databinding.WebPageBinding5
import app.dialog4.CustomDialog
import app.util2.AppUtils
import app.util.Logger
import app.webview.jsbridge.customReportActionName
import app.webview.jsbridge.goExampleActionName as goJdExampleActionName
import app.webview.jsbridge.playCustomCourseActionName
import com.zenvaro.http.HttpRequest
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.MainApplication
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.base.webview.jsbridge.CustomReportActionHandler
import com.dalbevel.base.webview.jsbridge.GoJdExampleActionHandler
import com.dalbevel.base.webview.jsbridge.PlayCustomCourseActionHandler
import com.dalbevel.base.webview.jsbridge.buildPlayLesson
import com.dalbevel.base.webview.jsbridge.uploadEnterTraining
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.market.MarketAction
import com.dalbevel.market.MarketApi
import com.dalbevel.model.StEventMap
import com.dalbevel.statistics.StUploader
import com.dalbevel.ui.coursecustom.cutom_info.CustomReportDialog
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.webview.JDLExampleWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.evaluateJavascriptIf
import com.dalbevel.utils.parseColor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.json.JSONObject
import app.util2.ToastUtils

class CustomLearnV4Fragment : BaseWebViewFragment<WebPageBinding5, BaseViewModel>() {

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as
     * AndroidX requires. It is only handed out by the "newPage" action when waitingResult is true.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == Activity.RESULT_OK) {
                // A missing extra or any result other than RESULT_OK runs nothing. Otherwise each
                // string in "commands" is evaluated in this web view in array order.
                val commands = it.data?.getStringArrayExtra("commands")
                if (commands != null) {
                    commands.forEach { command ->
                        getWebView().evaluateJavascriptIf(command)
                    }
                }
            }
        }

    override fun getUrl() = "https://learnplan.example/"

    override fun onPause() {
        super.onPause()
        // super runs first, then the page is told it is hidden; onResume mirrors this with
        // onShow().
        binding.webView.evaluateJavascriptIf("onHide()")
        Logger.log("evaluateJavascriptIf onHide()")
    }

    override fun onResume() {
        super.onResume()
        binding.webView.evaluateJavascriptIf("onShow()")
        Logger.log("evaluateJavascriptIf onShow()")
    }

    override fun initListener() {
        // Both web view settings are made before super.initListener(), so they are already in
        // place when the base class's listener setup runs.
        binding.webView.jsTimeoutOverride = true
        binding.webView.logTag = "CustomLearnV4Fragment"
        super.initListener()
    }

    override fun getLayoutId(): Int
        = R.layout.fragment_custom_learn_v4

    override fun getWebView(): JDWebView
        = binding.webView

    /**
     * A new bridge is built on each call, bound to the current activity; requireActivity() throws
     * if the fragment is not attached.
     */
    override fun getJavascriptBridge(): CustomLearnV4JsAndroidInteraction
        = CustomLearnV4JsAndroidInteraction(requireActivity())

    override fun getStateLayout(): StateConstraintLayout
        = binding.stateLayout

    /**
     * Inner class, so its handlers can call the fragment's requireContext() and requireActivity()
     * and use its activityLauncher.
     */
    inner class CustomLearnV4JsAndroidInteraction(private val activity: Activity) : JsBridge(activity) {
        private fun openWechatMiniProgram() {
            val id = "YOUR_MINI_PROGRAM_ID"
            // The current user's ID is passed to the mini program as the sid query parameter.
            val path = "pages/index/index?sid=" + UserUtils.instance.user.userID.toString()
            WechatUtil.openMiniProgram(requireContext(), id, path)
            // The statistic is sent after the open request, whatever that request's outcome.
            uploadStatistic(15, "")
        }

        private fun showHotlineDialog(messageJson: JSONObject?) {
            // Falls back to the hotline string resource when data or telNumber is missing or
            // empty, e.g. {"data":{"telNumber":""}} gives the resource value.
            val number = messageJson?.optJSONObject("data")?.optString("telNumber")?.takeIf { it.isNotEmpty() }
                ?: activity.getString(R.string.hot_line_number)
            val dialog = CustomDialog.Builder2(requireActivity())
                .setTitleWithTypeface("电话联系老师")
                .setTitle(number, textColor = "#4E5969".parseColor())
                .setAutoDismiss(true)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setPositiveButton(
                    activity.getString(R.string.call),
                ) { _, _ ->
                    AppUtils.callPhone(activity, number)
                }.create()
            dialog.show()
        }

        private fun playLesson(messageJson: JSONObject?) {
            val data = messageJson?.optJSONObject("data")
            val lesson = buildPlayLesson(data)
            // When no lesson can be built, the method returns quietly: no toast, no upload and no
            // player.
            if (lesson == null) {
                return
            }
            // Missing training info is sent as 0 for both IDs.
            uploadEnterTraining(
                reservationId = lesson.training?.reservationId ?: 0,
                serviceId = lesson.training?.serviceId ?: 0
            )
            PlayerUtils.playLesson(activity, lesson)
        }

        private fun openJdlPage(messageJson: JSONObject?) {
            val data = messageJson?.optJSONObject("data")
            if (data == null) {
                ToastUtils.show("信息错误")
                return
            }
            // optString gives an empty string when "url" is missing, and the page is still
            // launched with it.
            val url: String = data.optString("url")
            JDLExampleWebViewActivity.launch(requireActivity(), url, list = null, launcher = null)
        }

        private fun showReportDialog(messageJson: JSONObject?) {
            val data = messageJson?.optJSONObject("data")
            if (data == null) {
                ToastUtils.show("信息错误")
                return
            }
            // optInt gives 0 when "trainingId" is missing or not a number, so that case and any
            // value below 1, e.g. -3, end in the error toast.
            val trainingId = data.optInt("trainingId")
            if (trainingId <= 0) {
                ToastUtils.show("信息错误")
                return
            }
            val customReportDialog = CustomReportDialog.Builder(requireActivity(), trainingId)
                .createDialog()
            customReportDialog.show()
        }

        private fun addWorkWechat(messageJson: JSONObject?) {
            val data: JSONObject? = messageJson?.optJSONObject("data")
            try {
                // The channel upload runs before the URL is read, so it is sent even when the URL
                // lookup then fails.
                MarketApi.uploadForChannel(
                    MainApplication.getInstance(),
                    MarketAction.ADD_WECHAT,
                    DataStoreProperty.userAdChannel
                )
                // getString throws when "workWechatUrl" is absent, and a missing data object
                // throws here too; both end in the failure toast.
                val wechatUrl: String = data?.getString("workWechatUrl") ?: throw Exception()
                WechatUtil.jumpWechat(wechatUrl, requireContext())
            } catch (e: Exception) {
                ToastUtils.showText("添加微信失败")
            }
        }

        private fun uploadStatistic(value: Int, extra: String) {
            // The upload runs on the IO dispatcher in GlobalScope, so this call returns at once
            // and the upload is not tied to this fragment's lifecycle.
            GlobalScope.launch(Dispatchers.IO) {
                HttpRequest.request {
                    StUploader.upload(StEventMap().homeEvent(value, extra).map)
                }
            }
        }

        override fun otherAction(action: String?, messageJson: JSONObject?, file: String?) {
            // Action names not listed here do nothing. Every branch except "newPage" moves its
            // work onto the UI thread with runOnUiThread.
            when (action) {
                "playLesson" -> {
                    activity.runOnUiThread {
                        playLesson(messageJson)
                    }
                }

                "openJDL" -> {
                    activity.runOnUiThread {
                        openJdlPage(messageJson)
                    }
                }

                "addWechat" -> {
                    activity.runOnUiThread {
                        openWechatMiniProgram()
                    }
                }

                "call" -> {
                    activity.runOnUiThread {
                        showHotlineDialog(messageJson)
                    }
                }

                "reportDialog" -> {
                    activity.runOnUiThread {
                        showReportDialog(messageJson)
                    }
                }

                "newPage" -> {
                    // A missing data object returns from otherAction without opening anything.
                    val data =
                        messageJson?.optJSONObject("data") ?: return
                    val url = data.optString("url") ?: return
                    val defaultTitle = data.optString("defaultTitle") ?: return
                    // Defaults: no immersive status bar, app header shown, no result wanted.
                    val immersiveStatusBar =
                        data.optBoolean("immersiveStatusBar", false)
                    val appHead = data.optBoolean("appHead", true)
                    val waitingResult = data.optBoolean("waitingResult", false)
                    // Page style code: app header or not, combined with an immersive status bar or not
                    val statusBarStyle =
                        if (appHead) {
                            // Trace: appHead true with immersive true gives -1001, and the
                            // defaults give -1000. With appHead false, immersive true gives -1003
                            // and false gives -1002.
                            if (immersiveStatusBar) -1001 else -1000
                        } else {
                            if (immersiveStatusBar) -1003 else -1002
                        }

                    // The new screen gets the names of the play-course, example and report action
                    // handlers. It receives activityLauncher only when waitingResult is true, so
                    // only then do its returned commands run in this web view.
                    WebViewHeadImmersiveActivity.start(
                        requireActivity(),
                        url,
                        defaultTitle,
                        statusBarStyle,
                        jsActionHandlerKeys = listOf(
                            PlayCustomCourseActionHandler::class.playCustomCourseActionName(),
                            GoJdExampleActionHandler::class.goJdExampleActionName(),
                            CustomReportActionHandler::class.customReportActionName(),
                        ),
                        launcher = if (waitingResult) activityLauncher else null
                    )
                }

                "addWorkWechat" -> {
                    // Runs on the UI thread like the other dialog and navigation actions, because
                    // addWorkWechat may show a toast.
                    activity.runOnUiThread {
                        addWorkWechat(messageJson)
                    }
                }
            }
        }
    }
}
