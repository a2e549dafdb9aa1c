/*
 * Hosts a web page of featured notes in a WebView and connects it to native screens for grade
 * choice, note detail, store and video playback. The page's JavaScript calls reach
 * JsAndroidInteraction.otherAction, which runs on the UI thread and sends each action name to its
 * own handler. Native events go the other way: grade changes, collection state and tab filters are
 * pushed into the page as JavaScript calls. onResume and onPause mark the start and end of a
 * viewing interval for upload, with skipResume pausing that timing while the detail screen is
 * open.
 */
package com.dalbevel.ui.note.main

import android.graphics.Color
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.zenvaro.widget.StateConstraintLayout
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.main.FeaturedWrongBookDetailActivity
import com.dalbevel.ui.main.FeaturedWrongBookViewModel
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.evaluateJavascriptIf
import app.databinding.WebStatusBinding
import app.ui.GradeSelectDialog
import org.json.JSONObject
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.util.Logger
import app.util2.TimeUtil
import app.webevent.WebViewCallback

class FeaturedNoteFragment :
    BaseWebViewFragment<WebStatusBinding, FeaturedWrongBookViewModel>() {

    override fun setupExtra() {
        binding.webView.logTag = "FeaturedNoteFragment"
        binding.webView.loadListener = object : WebViewCallback {

            override fun onError(code: Int, msg: String?) {
                Logger.log(
                    "FeaturedNoteFragment onError  " +
                            "$code  " +
                            "$msg "
                )
                binding.stateLayout.createDefaultErrorView()
            }

            // Shows the content view on every successful load, but sends the stored filter only
            // while the fragment is resumed.
            override fun onSuccess() {
                Logger.log("FeaturedNoteFragment onSuccess")
                binding.stateLayout.showContent()
                if (!isResumed) {
                    return
                }
                // Deliver a filter that could not be sent before the page finished loading
                val filter = pendingFilter
                if (filter != null) {
                    // Cleared before sending so the same filter is not sent again by a later load.
                    pendingFilter = null
                    binding.webView.evaluateJavascriptIf(
                        "send_carefullyChosenFilter(${
                            JSONObject.quote(
                                UserUtils.instance.user.aliasGrade
                            )
                        },${JSONObject.quote(filter)})"
                    ) {
                        Logger.log("FeaturedNoteFragment send_carefullyChosenFilter failed")
                    }
                }
            }
        }

    }

    /**
     * Holds a tab filter whose first send fell back to the failure block while the fragment was
     * resumed; onSuccess sends it, and onPause drops it.
     */
    private var pendingFilter: String? = null

    override fun getStateLayout(): StateConstraintLayout {
        return binding.stateLayout
    }

    override fun getWebView(): JDWebView {
        return binding.webView
    }

    /**
     * Set by goToDetail so that the pause/resume pair around the detail screen does not close or
     * restart the timing interval.
     */
    private var skipResume = false

    fun setSkipResume(skipResume: Boolean) {
        this.skipResume = skipResume
    }

    override fun onPause() {
        super.onPause()
        binding.webView.evaluateJavascriptIf("onHide()")
        // A filter that was not delivered before leaving is dropped rather than sent on a later
        // load.
        pendingFilter = null
        // With the flag set, no time is uploaded and lastTime is kept, so the interval continues
        // through the detail screen.
        if (skipResume) {
            return
        }
        val lastTime = viewModel.lastTime
        if (lastTime != null) {
            // Example: resumed at server time 1000, paused at 4000, so 3000 ms is uploaded.
            val time = TimeUtil.getServerTimeMillis() - lastTime
            viewModel.uploadNoteShowTime(time)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.webView.evaluateJavascriptIf("onShow()")
        // Only this first resume after the skipped pause is exempt. Example: resumed at 1000,
        // detail opened at 5000 (skipped), back at 9000 (flag cleared, lastTime still 1000),
        // paused at 12000 uploads 11000.
        if (skipResume) {
            skipResume = false
            return
        }
        viewModel.lastTime = TimeUtil.getServerTimeMillis()
    }

    override fun initObserver() {
        viewModel.uiState.observe(this) { uiState: FeaturedWrongBookViewModel.FeaturedWrongBookUiState ->
            if (uiState.timeStamp != viewModel.startTime) {
                return@observe
            }
            if (uiState.hasGrades) {
                // This is where a grade list fetched by showGradeDialog ends up opening the
                // dialog.
                showGrades()
            }
            uiState.exception?.let {
                ToastUtils.showError(it.errorMessage)
            }
        }
        LiveEventBus.get<Any>("notify_collection").observe(this) { o ->
            binding.webView.loadUrl("javascript:send_carefullyChosenCollectionState('$o')")
        }
        // Only events whose first value is the Int 2 and whose second is a non-empty String are
        // forwarded to the page as a filter.
        LiveEventBus.get("secondary_navigation_tab", Triple::class.java).observe(this) { it ->
            val first = it.first ?: return@observe
            val second = it.second
            if (first is Int && first == 2) {
                if (second is String && second.isNotEmpty()) {
                    // JSONObject.quote turns the grade alias and the filter into quoted, escaped
                    // JavaScript string literals.
                    binding.webView.evaluateJavascriptIf(
                        "send_carefullyChosenFilter(${
                            JSONObject.quote(
                                UserUtils.instance.user.aliasGrade
                            )
                        },${JSONObject.quote(second)})"
                    ) {
                        Logger.log("failed")
                        // The filter is kept for onSuccess only while resumed; otherwise it is
                        // dropped.
                        if (isResumed) {
                            pendingFilter = second
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // Transparent backgrounds let the layout behind show through the page and the status bar.
        binding.webView.setBackgroundColor(Color.TRANSPARENT)
        binding.statusBar.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun getUrl(): String {
        return "https://wrongbook.lessons.example/v3/selectiveNotes"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_featured_note_books
    }

    override fun getViewModelClass(): Class<FeaturedWrongBookViewModel> {
        return FeaturedWrongBookViewModel::class.java
    }


    /**
     * Each call creates a new bridge bound to the current activity.
     */
    override fun getJavascriptBridge(): JsAndroidInteraction {
        return JsAndroidInteraction()
    }

    /**
     * Expects gradeItems to be loaded already; callers check this first or call it only after a
     * state with hasGrades. Calls within 500 ms of the last one are ignored.
     */
    private fun showGrades() {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/note/main/FeaturedNoteFragmentshowGrades()V", 500L)) {
            return
        }
        GradeSelectDialog.Builder2(
            requireActivity(),
            viewModel.gradeItems!!,
            viewModel.selectedGrade
        )
        { grade: String ->
            if (viewModel.selectedGrade != grade) {
                viewModel.selectedGrade = grade
                binding.webView.loadUrl("javascript:send_carefullyChosenFilter('$grade')")
            }
        }.create().show()
    }

    inner class JsAndroidInteraction : JsBridge(requireActivity()) {

        /**
         * The first request only triggers getGradeList; the dialog opens when the resulting ui
         * state reports hasGrades.
         */
        private fun showGradeDialog() {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/note/main/FeaturedNoteFragment\$JsAndroidInteractionshowGradeDialog()V",
                    500L
                )
            ) {
                return
            }
            if (viewModel.gradeItems == null) {
                viewModel.getGradeList()
            } else {
                showGrades()
            }
        }

        override fun otherAction(actionName: String?, json: JSONObject?, comment: String?) {
            super.otherAction(actionName, json, comment)
            // Work is posted to the UI thread because it touches views and starts activities; if
            // the fragment has no activity, the action is dropped.
            activity?.runOnUiThread {
                if (actionName == "selectGrade") {
                    showGradeDialog()
                }
                if (actionName == "noteBookDetail") {
                    if (json == null) return@runOnUiThread
                    goToDetail(json)
                }
                if ("goToStore" == actionName) {
                    if (json == null) return@runOnUiThread
                    goToStore(json)
                }
                //播放视频
                if ("play_video" == actionName) {
                    // The JSON payload is only read after the free-course playback check lets the
                    // callback run.
                    PlayerUtils.checkCanPlayFreeCourse(
                        requireActivity(),
                        title = "精选笔记的课程试听权限未开通，\n请先联系老师开通权限。"
                    ) {
                        if (json == null) {
                            return@checkCanPlayFreeCourse
                        }
                        goToVideo(json)
                    }
                }

                if ("showContactTeacher" == actionName) {
                    ContactTeacherHelper.show(requireActivity())
                }
            }
        }

        /**
         * A 2000 ms throttle stops repeated taps from starting playback twice.
         */
        private fun goToVideo(json: JSONObject) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/note/main/FeaturedNoteFragment\$JsAndroidInteractiongoToVideo(Lorg/json/JSONObject;)V",
                    2000L
                )
            ) {
                return
            }
            val data = json.optJSONObject("data")
            if (data == null) {
                ToastUtils.showToast("视频信息错误")
                return
            }
            // Absent fields come back from optString as "" and from optInt as 0, so a sparse
            // payload still builds a PlayLesson.
            val salesCourseGuid = data.optString("salesCourseGuid")
            val realCourseGuid = data.optString("realCourseGuid")
            val textbookId = data.optInt("textbookId")
            val playId = data.optString("playId")
            val playType = data.optInt("playType")
            val authType = data.optInt("authType")
            val level = data.optInt("level")
            val levelName = data.optString("levelName")
            val playName = data.optString("playName")
            val subjectCode = data.optInt("subjectCode")
            val authCourseId = data.optInt("authCourseId")
            val sectionId = data.optString("sectionId")
            val lessonCover = data.optString("lessonCover")
            val courseCode = data.optString("courseCode")

            // Example: playType 1 with realCourseGuid "g" and playId "p" gives "1-g-p"; any other
            // type with textbookId 5, level 3 and playId "p" gives "2-5-3-p".
            val playKey = if (playType == 1) {
                "1-$realCourseGuid-$playId"
            } else {
                "2-$textbookId-$level-$playId"
            }

            PlayerUtils.playLesson(
                activity ?: return,
                PlayLesson(
                    salesCourseGuid = salesCourseGuid,
                    realCourseGuid = realCourseGuid,
                    textbookId = textbookId,
                    playId = playId,
                    combineLessonId = playKey,
                    playType = playType,
                    authType = authType,
                    level = level,
                    levelName = levelName,
                    playName = playName,
                    subjectId = subjectCode,
                    authCourseId = authCourseId,
                    courseCode = courseCode,
                    fromPage = 1001,
                    startSectionId = sectionId,
                    lessonCover = lessonCover
                )
            )
        }

        private fun goToStore(json: JSONObject) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/note/main/FeaturedNoteFragment\$JsAndroidInteractiongoToStore(Lorg/json/JSONObject;)V",
                    2000L
                )
            ) {
                return
            }
            // Without a data object nothing happens; the store URL is built from the subject and
            // grade names given by the page.
            val data = json.optJSONObject("data") ?: return
            val gradeName = data.optString("gradeName")
            val subjectName = data.optString("subjectName")
            val url = StoreCommonActivity.buildUrl(subjectName, gradeName)
            StoreCommonActivity.start(requireActivity(), url, "购课")
        }

        private fun goToDetail(json: JSONObject) {
            if (ClickThrottle.isFastClick(
                    "com/dalbevel/ui/note/main/FeaturedNoteFragment\$JsAndroidInteractiongoToDetail(Lorg/json/JSONObject;)V",
                    2000L
                )
            ) {
                return
            }
            // The page supplies a relative path, which is appended to the fixed host to form the
            // detail address.
            val data = json.optJSONObject("data") ?: return
            val url = data.optString("url") ?: return
            // Set before starting the detail activity so the pause that follows does not upload a
            // viewing time.
            setSkipResume(true)
            FeaturedWrongBookDetailActivity.start(
                requireContext(),
                "https://wrongbook.lessons.example/$url",
                true
            )
        }
    }
}
