/*
 * Hosts a web page taken from a CouponAdvert's link and reacts to two events sent by its
 * JavaScript. Each event uploads a statistic, shows a loading indicator and asks
 * AddWechatViewModel either to authorize or to fetch a free course. initObserver must subscribe to
 * both result LiveData before those answers arrive. An authorization result opens the advert's
 * WeChat mini program, and a course result opens CourseInfoActivity; both first dismiss the
 * loading indicator and call ActivityHelper.release.
 */
package com.dalbevel.ui.advert

import android.content.Context
import android.content.Intent
import android.view.ViewStub
import app.dialog4.LoadingManager as LoadingUtils
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge as WebBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.model.CouponAdvert
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Course
import com.dalbevel.ui.coursefree.info.CourseInfoActivity
import com.dalbevel.statistics.StGeneralStatistic
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import app.util2.ToastUtils
import app.util2.ActivityStackManager as Tracker
import common.WindowUtil as WindowUtils
import result.ApiResult as ApiResponse
import manager.ActivityHelper
import org.json.JSONObject
import com.dalbevel.base.webview.BaseWebViewActivity as BaseActivity
import app.databinding.WebContentBinding as ActivityWebviewBinding

class AddWechatCourseActivity : BaseActivity<ActivityWebviewBinding, AddWechatViewModel>() {

    override fun getLayoutId2() = R.layout.activity_webview

    override fun getViewModelClass() = AddWechatViewModel::class.java

    /**
     * The "white" extra chooses immersive mode; start always sets it to false, so only other
     * launchers can turn it on.
     */
    override fun shouldUseImmersive(): Boolean
        = intent.getBooleanExtra("white", false)
    /**
     * Falls back to an empty string when the advert extra or its link is null.
     */
    override fun getPageUrl(): String
        = intent.getParcelableExtra<CouponAdvert>("advert")?.link ?: ""

    override val stateLayout: StateConstraintLayout
        get() = binding.stateLayout
    override val errorViewStub: ViewStub?
        get() = binding.viewStubProxy.viewStub
    override val webView: JDWebView
        get() = binding.webView

    /**
     * Read in initObserver from the same extra that getPageUrl uses; it stays null when no advert
     * was passed, and onCouponResult then skips the mini program launch.
     */
    private var couponAdvert : CouponAdvert? = null

    companion object {
        fun start(context: Context, couponAdvert: CouponAdvert?) {
            val intent = Intent(context, AddWechatCourseActivity::class.java)
            intent.putExtra("advert", couponAdvert)
            intent.putExtra("white", false)
            context.startActivity(intent)
            // The tracker's finishAll is called only after the launch request for this page has
            // been issued.
            Tracker.getInstance().finishAll()
        }
    }

    // Back navigation is disabled on this page
    override fun onBackPressed() {

    }

    override fun init() {
        super.init()
        WindowUtils.applyStyle(window)
    }

    override fun getJavascriptBridge(): JsBridge {
        return JsBridge()
    }

    inner class JsBridge : WebBridge(this@AddWechatCourseActivity) {


        override fun otherAction(event: String?, data: JSONObject?, type: String?) {
            // runOnUiThread makes both handlers run on the main thread, where the loading dialog
            // is shown; events other than the two names are ignored.
            runOnUiThread {
                when (event) {
                    "giveUpCourse" -> onGiveUpCourse(data)
                    "receiveCourse" -> onReceiveCourse(data)
                }
            }
        }

    }

    private fun onGiveUpCourse(data: JSONObject?) {
        // optString returns an empty string, not null, for a missing "text" key, so "course_list"
        // applies only when data or its nested "data" object is null; likewise optInt yields 0 for
        // a missing id. Example: {"data":{}} gives text "" and id 0, while a null data gives
        // "course_list" and 1008.
        val text = data?.optJSONObject("data")?.optString("text") ?: "course_list"
        val courseId = data?.optJSONObject("data")?.optInt("id") ?: 1008
        StGeneralStatistic.uploadAddWechat(text, courseId)
        LoadingUtils.attach(this).showDefaultLoading()
        viewModel.getFreeCourse()
    }

    private fun onReceiveCourse(data: JSONObject?) {
        // Same fallback rules as onGiveUpCourse, with "course_catalogue" as the default text.
        val text = data?.optJSONObject("data")?.optString("text") ?: "course_catalogue"
        val courseId = data?.optJSONObject("data")?.optInt("id") ?: 1008
        StGeneralStatistic.uploadAddWechat(text, courseId)
        LoadingUtils.attach(this).showDefaultLoading()
        viewModel.authFreeCourse()
    }

    override fun initObserver() {
        super.initObserver()
        couponAdvert = intent.getParcelableExtra<CouponAdvert>("advert")
        viewModel.getAuthResult().observe(this) {
            onCouponResult(it)
        }
        viewModel.getCourseResult().observe(this) {
            onCourseLoaded(it)
        }
    }

    /**
     * Answers authFreeCourse; a failed result only adds a toast, and the mini program is still
     * launched whenever couponAdvert is set.
     */
    private fun onCouponResult(result: ApiResponse<out Any?>) {
        LoadingUtils.dismiss()
        if (!result.isSuccess) {
            ToastUtils.show(result.error?.message)
        }
        ActivityHelper.release(this)
        couponAdvert?.let {
            val api: IWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID")
            api.registerApp("YOUR_WECHAT_APP_ID")
            val req = WXLaunchMiniProgram.Req()
            req.userName = it.miniProgramId
            // 获取小程序path
            req.path = it.miniProgramPath
            // Release type opens the published build of the mini program.
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
            // 拉起小程序
            api.sendReq(req)
        }
    }

    private fun onCourseLoaded(result: ApiResponse<out Course?>) {
        LoadingUtils.dismiss()
        ActivityHelper.release(this)
        if (result.isSuccess) {
            result.data?.let {
                // subjectType is filled from subjectId before the course is handed to
                // CourseInfoActivity.
                it.subjectType = getSubjectTypeById(it.subjectId)
                CourseInfoActivity.start(this, it, null)
            }
        } else {
            ToastUtils.show(result.error?.message)
        }
    }

}
