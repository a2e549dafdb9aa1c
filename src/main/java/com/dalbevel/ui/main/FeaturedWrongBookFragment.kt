/*
 * Hosts a web page in a WebView and connects it to native screens for grade choice, detail pages,
 * the store, video playback and contacting a teacher. The base fragment loads getUrl(), and the
 * load listener shows the content and retries any cached filter. Page calls arrive through
 * JsAndroidInteraction.otherAction and are routed on the UI thread to handlers that open dialogs
 * or activities. returningFromDetail links goToDetail with onPause and onResume so the timing
 * logic treats a detail round trip specially. The visible time runs from onResume, through
 * viewModel.lastTime, to onPause, where it is uploaded.
 */
package com.dalbevel.ui.main

import app.ui.GradeSelectDialog
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.callJs
import java.util.Locale
import app.databinding.WebBinding
import app.util2.ClickThrottle
import org.json.JSONObject
import app.util2.ToastUtils
import app.util.Logger
import app.util2.TimeUtil
import app.webevent.WebViewCallback

class FeaturedWrongBookFragment : BaseWebViewFragment<WebBinding, FeaturedWrongBookViewModel>() {
    /**
     * When true, onPause skips the upload and onResume clears the flag without restarting the
     * timer, so the interval begun before the detail visit keeps running and the next ordinary
     * pause uploads it as one span.
     */
    private var returningFromDetail = false
    /**
     * Holds a filter word whose push to the page failed while resumed; it is sent once after the
     * next successful load and dropped on pause.
     */
    private var pendingFilter: String? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_featured_wrong_book
    }

    override fun getStateLayout(): StateConstraintLayout
        = binding.stateLayout
    override fun getWebView(): JDWebView
        = binding.webView

    override fun getViewModelClass(): Class<FeaturedWrongBookViewModel> {
        return FeaturedWrongBookViewModel::class.java
    }

    override fun getJavascriptBridge(): JsAndroidInteraction
        = JsAndroidInteraction()

    /**
     * Lets outside code mark the next pause/resume pair as a detail round trip, with the same
     * effect as goToDetail.
     */
    fun setReturningFromDetail(returningFromDetail: Boolean) {
        this.returningFromDetail = returningFromDetail
    }

    override fun setupExtra() {
        binding.webView.logTag = "FeaturedWrongBookFragment"
        binding.webView.loadListener = object : WebViewCallback {
            override fun onSuccess() {
                Logger.log("FeaturedWrongBookFragment onSuccess")
                binding.stateLayout.showContent()
                // When not resumed, the cached filter is left alone, and the next onPause clears
                // it anyway.
                if (!isResumed) return
                pendingFilter?.let { filter ->
                    pendingFilter = null
                    // JSONObject.quote wraps each value in double quotes and escapes it, so the
                    // call gets valid JS string literals; for example the word a"b becomes "a\"b".
                    binding.webView.callJs(
                        String.format(Locale.CHINESE, "send_carefullyChosenFilter(%s,%s)",
                            JSONObject.quote(UserUtils.instanceHolder.user.aliasGrade),
                            JSONObject.quote(filter)
                        ),
                        failed = { Logger.log("FeaturedWrongBookFragment send_carefullyChosenFilter failed") }
                    )
                }
            }

            override fun onError(code: Int, message: String?) {
                Logger.log("FeaturedWrongBookFragment onError  $code  $message ")
                // A failed load replaces the page with the default error view.
                binding.stateLayout.createDefaultErrorView()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.webView.callJs("onHide()")
        // A filter cached during this visit is not carried over to the next one.
        pendingFilter = null
        if (returningFromDetail) return
        // lastTime is set only in onResume, so null means no interval is open and nothing is
        // uploaded. Example: lastTime 10000 and now 25000 uploads 15000 ms.
        viewModel.lastTime?.let { lastTime ->
            val showTime = TimeUtil.getServerTimeMillis() - lastTime
            viewModel.uploadShowTime(showTime)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.callJs("onShow()")
        if (returningFromDetail) {
            returningFromDetail = false
            return
        }
        // Uses the same server clock that onPause subtracts from.
        viewModel.lastTime = TimeUtil.getServerTimeMillis()
    }

    override fun initObserver() {
        // Only states whose timeStamp equals viewModel.startTime are handled; all others are
        // dropped as outdated.
        viewModel.uiState.observe(this) { state: FeaturedWrongBookViewModel.FeaturedWrongBookUiState? ->
            if (state!!.timeStamp != viewModel.startTime) {
                //过期事件不处理
                return@observe
            }
            // This is how a grade list fetched through showGradeDialog becomes a visible dialog.
            if (state.hasGrades) {
                showGrades()
            }
            state.exception?.let {
                ToastUtils.showError(it.msg)
            }
        }
        // The event's string form is placed inside a single-quoted JS literal and sent to the
        // page.
        LiveEventBus.get<Any>("notify_collection").observe(this) { state: Any? ->
            binding.webView.loadUrl("javascript:send_carefullyChosenCollectionState('$state')")
        }
        // The event is used only when the first element is an Int and the second is a String; any
        // other shape returns early.
        LiveEventBus.get("secondary_navigation_tab", Triple::class.java).observe(this) {
            tab -> tab.first ?: return@observe
            val type = tab.first as? Int ?: return@observe
            val word = tab.second as? String ?: return@observe
            // 只处理 type 为 0 且筛选词不为空的二级 tab
            if (type == 0 && word.isNotEmpty()) {
                // 调用失败时缓存筛选词，在页面加载成功后重试
                binding.webView.callJs(
                    String.format(Locale.CHINESE, "send_carefullyChosenFilter(%s,%s)",
                        JSONObject.quote(UserUtils.instanceHolder.user.aliasGrade),
                        JSONObject.quote(word)),
                    failed = {
                        Logger.log("failed  $word")
                        if (isResumed) pendingFilter = word
                    }
                )
            }
        }
    }

    override fun initListener() {
        super.initListener()

        // 设置 WebView 背景透明，露出底层 backImage 的背景图
        binding.webView.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        binding.statusBar.setBackgroundColor(android.graphics.Color.TRANSPARENT)
        binding.backImage.setImageResource(R.drawable.featured_wrong_book_bg)
    }

    /**
     * The 500 ms throttle has its own key, separate from showGradeDialog's, so both checks apply
     * one after the other. gradeItems must be loaded before this runs.
     */
    private fun showGrades() {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/main/FeaturedWrongBookFragmentshowGrades()V", 500L))
            return

        GradeSelectDialog.Builder2(
            requireActivity(), viewModel.gradeItems!!, viewModel.selectedGrade
        ) { grade: String ->
            if (viewModel.selectedGrade != grade) {
                viewModel.selectedGrade = grade
                // Choosing the grade already selected does nothing. This call passes only the
                // grade, unlike the two-argument calls elsewhere.
                binding.webView.loadUrl("javascript:send_carefullyChosenFilter('$grade')")
            }
        }.create().show()
    }

    /**
     * Page calls may arrive off the main thread, so each action is posted to runOnUiThread; if the
     * fragment is no longer attached to an activity, the action is ignored.
     */
    inner class JsAndroidInteraction : JsBridge(this@FeaturedWrongBookFragment.requireActivity()) {
        override fun otherAction(action: String, jsonObject: JSONObject?, callBack: String?) {
            super.otherAction(action, jsonObject, callBack)
            val activity = this@FeaturedWrongBookFragment.activity ?: return
            activity.runOnUiThread {
                handleOtherAction(action, this, jsonObject, this@FeaturedWrongBookFragment)
            }
        }

        /**
         * The checks are independent ifs rather than else branches. Actions that need a payload
         * return early when jsonObject is null.
         */
        private fun handleOtherAction(
            action: String, jsInteraction: JsAndroidInteraction,
            jsonObject: JSONObject?, fragment: FeaturedWrongBookFragment
        ) {
            if (action == "selectGrade") {
                jsInteraction.showGradeDialog()
            }

            if (action == "wrongBookDetail") {
                jsonObject ?: return
                jsInteraction.goToDetail(jsonObject)
            }

            if (action == "goToStore") {
                jsonObject ?: return
                jsInteraction.goToStore(jsonObject)
            }

            // goToVideo is reached only through the callback passed to the permission check, and a
            // missing payload makes that callback return without playing.
            if (action == "play_video") {
                //视频播放权限检查和回调处理
                PlayerUtils.checkCanPlayFreeCourse(
                    fragment.requireActivity(),
                    "精选错题的课程试听权限未开通，\n请先联系老师开通权限。"
                ) {
                    jsonObject ?: return@checkCanPlayFreeCourse
                    jsInteraction.goToVideo(jsonObject)
                }
            }

            if (action == "showContactTeacher") {
                ContactTeacherHelper.show(fragment.requireActivity())
            }
        }

        /**
         * Throttled to once per 2 s. optString returns an empty string for missing names, and
         * without a data object nothing opens.
         */
        private fun goToStore(jsonObject: JSONObject) {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/main/FeaturedWrongBookFragment\$JsAndroidInteractiongoToStore(Lorg/json/JSONObject;)V", 2000L))
                return

            jsonObject.optJSONObject("data")?.let {
                val gradeName = it.optString("gradeName")
                val subjectName = it.optString("subjectName")
                StoreCommonActivity.start(
                    this@FeaturedWrongBookFragment.requireActivity(),
                    StoreCommonActivity.buildUrl(subjectName, gradeName), "购课"
                )
            }
        }

        private fun showGradeDialog() {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/main/FeaturedWrongBookFragment\$JsAndroidInteractionshowGradeDialog()V", 500L))
                return

            // With no cached grades, the list is requested first, and the dialog appears later
            // through the uiState observer's hasGrades branch.
            if (viewModel.gradeItems == null) {
                viewModel.getGradeList()
            } else {
                showGrades()
            }
        }

        private fun goToDetail(jsonObject: JSONObject) {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/main/FeaturedWrongBookFragment\$JsAndroidInteractiongoToDetail(Lorg/json/JSONObject;)V", 2000L))
                return

            // optString never returns null, so this runs whenever data exists; an empty url yields
            // the base URL followed by a slash.
            jsonObject.optJSONObject("data")?.optString("url")?.let { detailUrl ->
                returningFromDetail = true
                FeaturedWrongBookDetailActivity.start(
                    requireContext(),
                    "$WRONG_BOOK_BASE_URL/$detailUrl",
                    true
                )
            }
        }

        private fun goToVideo(jsonObject: JSONObject) {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/main/FeaturedWrongBookFragment\$JsAndroidInteractiongoToVideo(Lorg/json/JSONObject;)V", 2000L))
                return

            val data = jsonObject.optJSONObject("data")
            // A missing data object shows an error toast instead of playing.
            if (data == null) {
                ToastUtils.showText("视频信息错误")
                return
            }
            data.let {
                val salesCourseGuid = it.optString("salesCourseGuid")
                val realCourseGuid = it.optString("realCourseGuid")
                val textbookId = it.optInt("textbookId")
                val playId = it.optString("playId")
                val playType = it.optInt("playType")
                val authType = it.optInt("authType")
                val level = it.optInt("level")
                val levelName = it.optString("levelName")
                val playName = it.optString("playName")
                val subjectCode = it.optInt("subjectCode")
                val authCourseId = it.optInt("authCourseId")
                val sectionId = it.optString("sectionId")
                val lessonCover = it.optString("lessonCover")
                val courseCode = it.optString("courseCode")

                // Example: playType 1, realCourseGuid G and playId P give "1-G-P"; any other type,
                // with textbookId 5 and level 2, gives "2-5-2-P".
                val recordId: String
                if (playType == 1) {
                    recordId = "1-$realCourseGuid-$playId"
                } else {
                    recordId = "2-$textbookId-$level-$playId"
                }

                // fromPage tags the playback with this screen's request code.
                val playLesson = PlayLesson(
                    salesCourseGuid, realCourseGuid, textbookId, playId,
                    recordId, playType, authType, level, levelName, playName, subjectId = subjectCode, authCourseId = authCourseId,
                    courseCode = courseCode,
                    fromPage = REQUEST_CODE_FEATURED_WRONG_BOOK,
                    startSectionId = sectionId,
                    lessonCover = lessonCover,
                )

                PlayerUtils.playLesson(
                    this@FeaturedWrongBookFragment.requireActivity(), playLesson
                )
            }
        }
    }

    override fun getUrl(): String {
        // The entry page that the base fragment loads into the WebView.
        return "$WRONG_BOOK_BASE_URL/v3/carefullyChosen"
    }

    companion object {
        /**
         * Passed to PlayLesson as fromPage.
         */
        const val REQUEST_CODE_FEATURED_WRONG_BOOK: Int = 1001
        private const val WRONG_BOOK_BASE_URL = "https://wrongbook.app.example"
    }
}
