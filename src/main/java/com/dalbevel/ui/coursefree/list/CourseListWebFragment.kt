/*
 * Hosts a web-based course list inside a fragment and connects the page to native screens, storage
 * and app-wide events. When the fragment is set up or reloaded, it asks the view model for filter
 * data and tags that request with a page id. The filter result is pushed into the page only once
 * the page has loaded, and results from older requests are dropped. Calls from the page arrive
 * through the inner bridge class as named actions, which are handled on the UI thread and mostly
 * open other screens or feed data back by running JavaScript. Lifecycle callbacks tell the page it
 * is shown or hidden, refresh it and keep the guide cover and guide audio in step.
 */
package com.dalbevel.ui.coursefree.list

import android.util.Base64
import android.webkit.JavascriptInterface
import result.ApiResult
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.zenvaro.webview.JDWebView
import com.zenvaro.webview.JsBridge
import com.dalbevel.base.webview.BaseWebViewFragment
import com.dalbevel.base.webview.WebViewDialog
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.base.webview.jsbridge.ActiveCourseAction
import com.dalbevel.base.webview.jsbridge.GoToCourseSearchAction
import com.dalbevel.base.webview.jsbridge.GoToStoreJsActionHandler
import com.dalbevel.base.webview.jsbridge.NewPageJsActionHandler
import com.dalbevel.base.webview.jsbridge.PlayVideoJsActionHandler
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.FilterCondition
import com.dalbevel.model.RecommendSection
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.advert.AddWechatAdvertActivity
import com.dalbevel.ui.contact_teacher.ContactTeacherHelper
import com.dalbevel.ui.coursefree.horizontal_course_info.store.StoreCommonActivity
import com.dalbevel.ui.jianeryou.english_speak.TextShadowingActivity
import com.dalbevel.ui.jianeryou.recite_word.ReciteWordsActivity
import com.dalbevel.ui.note.AudioPlayer
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.webview.AITestWebViewActivity
import com.dalbevel.ui.webview.ExamHotQuestionsWebViewActivity
import com.dalbevel.ui.webview.JDLExampleWebViewActivity
import com.dalbevel.ui.webview.PaiPaiWebViewActivity
import com.dalbevel.utils.WechatUtil
import com.dalbevel.utils.notifyWebView
import app.common.DeviceInfo
import app.common.GradeStageMap
import adapter.CourseFilterDialog
import app.databinding.WebViewStatusBinding
import app.webview.jsbridge.activeCourseActionName
import app.webview.jsbridge.goToCourseSearchActionName
import app.webview.jsbridge.goToStoreActionName
import app.webview.jsbridge.newPageActionName
import app.webview.jsbridge.playVideoActionName
import app.util.Logger
import course.nav.CourseInfoNavigator
import org.json.JSONObject
import app.player.VideoItem
import app.util2.ToastUtils
import app.webevent.WebViewCallback

/**
 * The view model supplies the filter and recommend data, and the binding supplies the web view and
 * the state layout that switches between loading, content and error views.
 */
class CourseListWebFragment : BaseWebViewFragment<WebViewStatusBinding, FreeSubjectListWebViewModel>() {

    /**
     * Holds the latest filter result until the page has loaded. It is cleared once it has been
     * applied, or whenever a new page id is issued, so each result reaches the page at most once.
     */
    private var pendingFilter: ApiResult<FilterCondition>? = null
    /**
     * Holds the id returned by the latest filter request. Filter results that carry a different
     * Long tag belong to an earlier load and are ignored.
     */
    private var pageId: Long = 0
    /**
     * Set by the page-loaded callback and cleared by reloadPage. applyPendingFilter waits until
     * this is true, because the JavaScript functions it calls only exist once the page is up.
     */
    private var pageLoaded = false
    /**
     * Shows whether the page last asked for the guide cover to be visible. onPause and onResume
     * read it to hide and show the cover as the fragment leaves and returns.
     */
    private var showGuideCover = false

    /**
     * Lets the first onResume pass without calling refresh(), since the page is still loading at
     * that point. Every later resume refreshes the page unless the guide cover is showing.
     */
    private var skipFirstResume = true

    override fun getLayoutId(): Int = R.layout.fragment_course_list_web

    override fun getViewModelClass() = FreeSubjectListWebViewModel::class.java

    override fun getStateLayout() = binding.rootLayout

    override fun getWebView(): JDWebView = binding.imageView

    override fun getJavascriptBridge(): JsBridge = JsAndroidInteraction()

    /**
     * Builds the page address from the stored home URL and query flags taken from the current
     * config. Both the first load and every reloadPage use this address.
     */
    override fun getUrl(): String {
        return "${DataStoreProperty.commonConfig.styles.homeUrl}?canReciteWord=true&isImmersive=true&isNewReg=${DataStoreProperty.beforeConfig.isNewReg}&isFormal=${DataStoreProperty.commonConfig.styles.isFormal}&needSpecialType=1,2,4,5,13"
    }

    /**
     * Tells the page it is hidden, hides the guide cover only if the page had asked for it, and
     * pauses any guide audio so it stops playing once the fragment is no longer visible.
     */
    override fun onPause() {
        super.onPause()
        binding.imageView.notifyWebView("onHide()")
        if (showGuideCover) {
            LiveEventBus.get("show_home_guide_cover", Boolean::class.java).post(false)
        }
        AudioPlayer.videoPlayer.pause()
    }

    /**
     * Tells the page it is shown. With the guide cover active, it shows the cover again instead of
     * refreshing and clears the first-resume skip. Otherwise the first resume is skipped, and each
     * later one calls refresh() in the page.
     */
    override fun onResume() {
        super.onResume()
        binding.imageView.notifyWebView("onShow()")
        if (showGuideCover) {
            LiveEventBus.get("show_home_guide_cover", Boolean::class.java).post(true)
            skipFirstResume = false
        } else {
            if (skipFirstResume) {
                skipFirstResume = false
                return
            }
            binding.imageView.loadUrl("javascript:refresh()")
        }
    }

    override fun initObserver() {
        // The tag check drops results from superseded requests. For example, if reloadPage moved
        // pageId from 1 to 2, a late result tagged 1 returns here. A result whose tag is not a
        // Long is not checked and is always queued.
        viewModel.filterLiveData.observe(this) {
            if (it.tag is Long && it.tag != pageId) return@observe
            pendingFilter = it
            applyPendingFilter()
        }
        // The result tag is a JSON string carrying the requested subject and, for example
        // requests, an example page URL. With a URL present, the example page opens even if the
        // list is empty. Without one, an empty list only shows a toast, and a list with items
        // opens the recommend screen.
        viewModel.recommendLiveData.observe(this) {
            if (it.isSuccess) {
                val list = it.data
                val tag = Gson().fromJson(it.tag as String, Map::class.java)
                val subject = tag["subject"] as String?
                val jdlExampleUrl = tag["jdlExampleUrl"] as String?
                if (!jdlExampleUrl.isNullOrEmpty()) {
                    JDLExampleWebViewActivity.launch(
                        mContext,
                        jdlExampleUrl,
                        subject,
                        list?.let { ArrayList(it) }
                    )
                    return@observe
                } else if (list.isNullOrEmpty()) {
                    ToastUtils.showToast("获取数据失败")
                    return@observe
                }
                CourseRecommendActivity.start(
                    mContext,
                    list as ArrayList<RecommendSection>,
                    subject ?: ""
                )
            } else {
                ToastUtils.showToast(it.error?.msg ?: "获取数据失败")
            }
        }

        // Other screens can select a subject in the page by posting its name. The name is placed
        // inside a single-quoted JavaScript string literal.
        LiveEventBus.get("jump_2_subject", String::class.java).observe(this) {
            binding.imageView.loadUrl("javascript:selectSubject('$it')")
        }
        // Posting true reloads the page from scratch. Posting false does nothing.
        LiveEventBus.get("refresh_course_list", Boolean::class.java).observe(this) {
            if (it) {
                reloadPage()
            }
        }
    }

    /**
     * resetPageState runs before the base initView, so the page id is already set and the filter
     * request already issued by the time base setup happens.
     */
    override fun initView() {
        binding.imageView.logTag = "CourseListWebFragment"
        binding.imageView.jsTimeoutOverride = true
        resetPageState()
        super.initView()
        binding.rootLayout.createDefaultLoadingView()
        // The retry button on the error view runs the same full reload as the refresh event.
        binding.rootLayout.setRetryListener {
            reloadPage()
        }
        binding.imageView.loadListener = object : WebViewCallback {
            // If the page's scripts fail to load, the stored newHome style flag is turned off and
            // other listeners are told to reset the course pages.
            override fun onJsLoadError(errorCode: Int) {
                DataStoreProperty.run { commonConfig.edit() }.update {
                    it.styles.newHome = false
                }
                LiveEventBus.get<Any>("reset_course_pages").post(Unit)
            }

            // Marks the page as ready and applies any filter that arrived first. The load-success
            // event is posted 500 ms later instead of right away.
            override fun onPageLoaded() {
                pageLoaded = true
                applyPendingFilter()
                binding.imageView.postDelayed({
                    LiveEventBus.get<Any>("home_web_load_success").post(Unit)
                }, 500L)
            }
        }
    }

    /**
     * Called from both the filter observer and the page-loaded callback. Only the call that finds
     * both conditions met goes on, so the filter is applied whichever of the two happens last.
     */
    private fun applyPendingFilter() {
        if (!pageLoaded) return
        val result = pendingFilter ?: return
        pendingFilter = null
        // Content is shown even on success when the data or the view model's selectInfo is null.
        // In that case nothing is sent to the page.
        binding.rootLayout.showContent()
        if (result.isSuccess) {
            result.data?.let { filterData ->
                viewModel.selectInfo?.let { selectInfo ->
                    val filterParams = Base64.encodeToString(
                        Gson().toJson(filterData).toByteArray(),
                        Base64.NO_WRAP
                    )
                    val selectParams = Base64.encodeToString(
                        Gson().toJson(selectInfo).toByteArray(),
                        Base64.NO_WRAP
                    )

                    binding.imageView.loadUrl("javascript:filterData('$filterParams')")
                    binding.imageView.loadUrl("javascript:selectFilter('$selectParams')")
                    // An empty stored subject turns into null here, so selectSubject is only
                    // called when the user has chosen a subject before.
                    val subject = DataStoreProperty.userFilterSubjectCondition.ifEmpty { null }
                    subject?.let {
                        binding.imageView.loadUrl("javascript:selectSubject('$it')")
                    }
                }
            }
        } else {
            // A failed filter load is reported and then replaced by the error view, whose retry
            // button calls reloadPage.
            CrashReportCenter.reportCoded(
                "home web filter fail",
                "新首页筛选条件加载失败",
                result.error?.code ?: 0,
                result.error?.msg ?: "筛选条件加载失败",
                result.error,
                null
            )
            binding.rootLayout.createErrorView(result.error)
        }
    }

    /**
     * Clearing pageLoaded first makes a filter result that arrives during the new load wait for
     * that page's load callback and not apply to the old page.
     */
    private fun reloadPage() {
        pageLoaded = false
        binding.rootLayout.createDefaultLoadingView()
        resetPageState()
        binding.imageView.loadUrl(getUrl())
    }

    /**
     * Drops any queued filter and records the id of a fresh filter request, so only that request's
     * result will be accepted.
     */
    private fun resetPageState() {
        pendingFilter = null
        pageId = viewModel.requestWebFilterData()
    }

    inner class JsAndroidInteraction : JsBridge(requireActivity()) {

        /**
         * Every action runs on the UI thread, and an action name not listed in the when block does
         * nothing. Most cases read their fields from the "data" object. org.json's optString
         * returns an empty string for a missing key, so the null fallbacks only take effect when
         * "data" itself is missing.
         */
        override fun otherAction(action: String?, dataObject: JSONObject?, callbackId: String?) {
            requireActivity().runOnUiThread {
                when (action) {
                    "selectSubject" -> {
                        // Saves the subject picked in the page. applyPendingFilter reads it back
                        // to restore that subject on the next load.
                        DataStoreProperty.userFilterSubjectCondition =
                            dataObject?.optJSONObject("data")?.optString("subject") ?: return@runOnUiThread
                    }

                    "showFilterDialog" -> {
                        // Needs the current filter data, the view model's selectInfo and an
                        // attached activity. If any of these is missing, no dialog opens.
                        viewModel.filterLiveData.value?.data?.let { filterData ->
                            val selectInfo = viewModel.selectInfo ?: return@let
                            // The dialog gets a copy of the selection, so the view model only
                            // changes when onFilter runs. onFilter then stores the new selection,
                            // sends it to the page and saves it as JSON.
                            CourseFilterDialog.CourseFilterDialogBuilder(
                                context = this@CourseListWebFragment.activity ?: return@let,
                                filterCondition = filterData,
                                filterSelectLiveData = selectInfo.copy(),
                                onFilter = { filterSelectData ->
                                    val selectParams = Base64.encodeToString(
                                        Gson().toJson(filterSelectData).toByteArray(),
                                        Base64.NO_WRAP
                                    )
                                    viewModel.selectInfo = filterSelectData
                                    binding.imageView.loadUrl("javascript:selectFilter('$selectParams')")
                                    DataStoreProperty.userFilterCondition = Gson().toJson(filterSelectData)
                                }
                            ).createDialog()
                                .show()
                        }
                    }

                    "enterCourse" -> {
                        // levelId defaults to -1 when missing, and any negative value is passed on
                        // as null.
                        val data = dataObject?.optJSONObject("data")
                        val courseCode = data?.optString("courseCode") ?: return@runOnUiThread
                        val levelId = data.optInt("levelId", -1)
                        CourseInfoNavigator.navigate(
                            requireActivity(),
                            Course(courseCode),
                            levelId = levelId.takeIf { it >= 0 })
                    }

                    "choseCourse" -> {
                        // A levelCode that is empty or "0" counts as missing, and courseCode is
                        // used in its place. Nothing opens unless selectInfo has both a grade and
                        // a year.
                        val data = dataObject?.optJSONObject("data")
                        val courseCode = data?.optString("courseCode") ?: return@runOnUiThread
                        val levelCode = data.optString("levelCode")?.takeIf { it.isNotEmpty() && it != "0" }
                        viewModel.selectInfo?.let { selectInfo ->
                            val grade = selectInfo.grade?.grade
                            val year = selectInfo.year?.year
                            if (grade != null && year != null) {
                                ChooseCourseActivity.start(
                                    requireActivity(),
                                    year.toString(),
                                    grade,
                                    levelCode ?: courseCode
                                )
                            }
                        }
                    }

                    "choseSpecial" -> {
                        // All three fields must be non-empty, or a toast appears and the action
                        // stops.
                        val data = dataObject?.optJSONObject("data")
                        val grade = data?.optString("grade")
                        val subject = data?.optString("subject")
                        val studyYear = data?.optString("studyYear")
                        if (grade.isNullOrEmpty() || subject.isNullOrEmpty() || studyYear.isNullOrEmpty()) {
                            Logger.d("grade  $grade  subject $subject studyYear $studyYear")
                            ToastUtils.showToast("课程数据异常")
                            return@runOnUiThread
                        }
                        // These two subjects open a picker dialog, whose chosen course goes to
                        // handleCourseChosen. Every other subject opens a detail web page instead.
                        if (subject == "英语" || subject == "语文") {
                            SpecialListDialog.Builder(
                                requireActivity(),
                                grade,
                                subject,
                                studyYear
                            ) {
                                handleCourseChosen(it, grade)
                            }.build().show()
                            return@runOnUiThread
                        }
                        // The detail page gets the listed JavaScript action handler keys, so it
                        // can play video, open the store, search courses, activate courses and
                        // open new pages.
                        WebViewHeadImmersiveActivity.start(
                            requireActivity(),
                            "https://apph5.lessons.example/specialDetail?subjectName=$subject&gradeName=$grade&schoolyear=$studyYear&layoutType=1&isNewIndex=1",
                            immersiveState = -1003,
                            jsActionHandlerKeys = listOf(
                                PlayVideoJsActionHandler::class.playVideoActionName(),
                                GoToStoreJsActionHandler::class.goToStoreActionName(),
                                GoToCourseSearchAction::class.goToCourseSearchActionName(),
                                ActiveCourseAction::class.activeCourseActionName(),
                                NewPageJsActionHandler::class.newPageActionName()
                            ),
                        )
                    }

                    "playAudio" -> {
                        // Guide audio plays only while the fragment is resumed, so a request that
                        // arrives while it is in the background makes no sound.
                        if (isResumed) {
                            val data = dataObject?.optJSONObject("data")
                            val step = data?.optString("path") ?: return@runOnUiThread
                            playVoice(step)
                        }
                    }

                    "stopAudio" -> {
                        AudioPlayer.videoPlayer.pause()
                    }

                    "recommend" -> {
                        // Reuses the cached recommend result only if it has items and its tag
                        // subject matches. Otherwise, including when nothing is cached, it loads
                        // again, and the observer opens the screen when the data arrives.
                        val data = dataObject?.optJSONObject("data")
                        val subject = data?.optString("subject") ?: return@runOnUiThread
                        viewModel.recommendLiveData.value?.let {
                            val list = it.data
                            if (list.isNullOrEmpty() || Gson().fromJson(
                                    it.tag as String,
                                    Map::class.java
                                )["subject"] != subject
                            ) {
                                viewModel.loadRecommendLesson(subject)
                            } else {
                                CourseRecommendActivity.start(
                                    mContext,
                                    list as ArrayList<RecommendSection>,
                                    subject
                                )
                            }
                        } ?: viewModel.loadRecommendLesson(subject)
                    }

                    "jdlExample" -> {
                        // Works like recommend but also carries the example URL. On a reload, the
                        // URL travels in the request tag and the observer opens the example page.
                        val data = dataObject?.optJSONObject("data")
                        val url = data?.optString("url") ?: return@runOnUiThread
                        val subject = data.optString("subject") ?: return@runOnUiThread
                        viewModel.recommendLiveData.value?.let {
                            val list = it.data
                            if (list.isNullOrEmpty() || Gson().fromJson(
                                    it.tag as String,
                                    Map::class.java
                                )["subject"] != subject
                            ) {
                                viewModel.loadRecommendLesson(subject, url)
                            } else {
                                JDLExampleWebViewActivity.launch(
                                    mContext,
                                    url,
                                    subject,
                                    list as ArrayList<RecommendSection>
                                )
                            }
                        } ?: viewModel.loadRecommendLesson(subject, url)
                    }

                    "aiTest" -> {
                        // Opens the given URL in the AI test web view.
                        val data = dataObject?.optJSONObject("data")
                        val url = data?.optString("url") ?: return@runOnUiThread
                        AITestWebViewActivity.start(mContext, url)
                    }

                    "newPage" -> {
                        // immersiveStatusBar defaults to false and appHead to true when missing,
                        // so a page that sends neither gets -1000.
                        val data = dataObject?.optJSONObject("data")
                        val url = data?.optString("url") ?: return@runOnUiThread
                        val title = data.optString("defaultTitle") ?: return@runOnUiThread
                        val immersiveStatusBar = data.optBoolean("immersiveStatusBar", false)
                        val appHead = data.optBoolean("appHead", true)
                        // page style code picked from the head and status bar flags
                        val requestCode = if (appHead) {
                            if (immersiveStatusBar) {
                                -1001
                            } else {
                                -1000
                            }
                        } else {
                            if (immersiveStatusBar) {
                                -1003
                            } else {
                                -1002
                            }
                        }
                        StoreCommonActivity.start(
                            requireActivity(),
                            url,
                            title,
                            immersiveState = requestCode
                        )
                    }

                    "addWechat" -> {
                        // An id that is empty or the literal text "null" opens the advert screen.
                        // A real id needs a non-empty path before the mini program is opened.
                        val data = dataObject?.optJSONObject("data")
                        val id = data?.optString("id")
                        if (id.isNullOrEmpty() || id == "null") {
                            AddWechatAdvertActivity.launch(requireActivity())
                        } else {
                            val path = data.optString("path")
                            if (path.isEmpty()) {
                                return@runOnUiThread
                            }
                            WechatUtil.openMiniProgram(requireContext(), id, path)
                        }
                    }

                    "addWorkWechat" -> {
                        // getString throws when the key is missing, and a missing data object
                        // throws here too. Both cases end in the error toast.
                        val obj = dataObject?.optJSONObject("data")
                        try {
                            val workWechatUrl =
                                obj?.getString("workWechatUrl") ?: throw Exception()
                            WechatUtil.jumpWechat(workWechatUrl, requireContext())
                        } catch (e: Exception) {
                            ToastUtils.showError("添加微信失败")
                        }
                    }

                    "changeTab" -> {
                        // optInt gives 0 for a missing tab. The main tab and then the secondary
                        // tab, along with its extra text and a true flag, are posted to the
                        // navigation listeners.
                        val data = dataObject?.optJSONObject("data")
                        if (data != null) {
                            val tab = data.optInt("tab")
                            val secondTab = data.optInt("secondTab")
                            val dataExt = data.optString("dataExt") ?: ""
                            LiveEventBus.get("home_navigation_tab", Int::class.java).post(tab)
                            LiveEventBus.get<Any>("secondary_navigation_tab")
                                .post(Triple(secondTab, dataExt, true))
                        }
                    }

                    "guide" -> {
                        // Any value other than 1, or missing data, counts as hiding the cover. The
                        // state is always stored but only posted while resumed, and onResume posts
                        // it again later.
                        val data = dataObject?.optJSONObject("data")
                        val show = data?.optInt("show") == 1
                        showGuideCover = show
                        if (isResumed) {
                            LiveEventBus.get("show_home_guide_cover", Boolean::class.java).post(show)
                        }
                    }

                    "showDialog" -> {
                        // The dialog height defaults to half the screen. Each JavaScript command
                        // the dialog sends back through the callback is run in this page.
                        val data = dataObject?.optJSONObject("data")
                        val url = data?.optString("url") ?: return@runOnUiThread
                        val dialogScreenHeightPercent = data.optDouble("dialogScreenHeightPercent", 0.5)
                        WebViewDialog.Builder(
                            requireActivity(),
                            url,
                            dialogScreenHeightPercent.toFloat(),
                            callback = { commands ->
                                commands.forEach { js ->
                                    binding.imageView.loadUrl("javascript:$js")
                                }
                            }
                        ).build().show()
                    }

                    "playVideo" -> {
                        // The lesson is built from the data object itself, not from a nested
                        // field.
                        val data = dataObject?.optJSONObject("data") ?: return@runOnUiThread
                        val pl = parsePlayLesson(data)
                        PlayerUtils.playLesson(requireActivity(), pl)
                    }

                    "enterReciteWord" -> {
                        ReciteWordsActivity.start(requireActivity())
                    }

                    "enterTextReading" -> {
                        // Text reading does nothing on devices for which isT8Device returns true.
                        if (DeviceInfo.isT8Device()) return@runOnUiThread
                        val data = dataObject?.optJSONObject("data") ?: return@runOnUiThread
                        val url = data.optString("url")
                        TextShadowingActivity.start(requireActivity(), url)
                    }
                    "enterExamHotQuestions" -> {
                        val data = dataObject?.optJSONObject("data") ?: return@runOnUiThread
                        val url = data.optString("url")
                        ExamHotQuestionsWebViewActivity.openUrl(requireActivity(), url)
                    }
                    "showContactTeacher" -> {
                        ContactTeacherHelper.show(requireActivity())
                    }

                    "enterPaiPai" -> {
                        // The flag is added with "&" when the URL already has a query, so "a?x=1"
                        // becomes "a?x=1&showSA=true" and "a" becomes "a?showSA=true".
                        val data = dataObject?.optJSONObject("data")
                        val url = data?.optString("url") ?: return@runOnUiThread
                        val finalUrl = url + if (url.contains("?")) "&showSA=true" else "?showSA=true"
                        PaiPaiWebViewActivity.start(requireActivity(), finalUrl)
                    }
                }
            }
        }

        /**
         * An English course whose authCourseId is -1 opens the listening page, with the grade
         * mapped through GradeStageMap, and does not go to course info. Every other course is
         * marked as a special course before navigation.
         */
        private fun handleCourseChosen(course: Course, grade: String) {
            if (course.subject == "英语") {
                val authCourseId = course.authCourseId
                if (authCourseId != null && authCourseId == -1) {
                    WebViewHeadImmersiveActivity.start(
                        requireActivity(),
                        "https://aiexam.lessons.example/englishMajorListen?gradeType=" + GradeStageMap.gradeToLevel[grade].toString(),
                        "英语听力专项",
                        immersiveState = -1003
                    )
                    return
                }
            }
            course.subjectSpecial = true
            course.subjectType = getSubjectTypeById(course.subjectId)
            try {
                val studyYear = course.studyYear
                // A missing year becomes 0. A value of 1977 or below gets the fallback text. For
                // example, "2023" becomes "23-24" followed by the suffix. A non-numeric year
                // throws, and the catch below handles it.
                val parseInt = studyYear?.toInt() ?: 0
                course.showYearString = if (parseInt <= 1977) {
                    "无"
                } else {
                    "${parseInt.toString().subSequence(2, 4)}-${(parseInt + 1).toString().subSequence(2, 4)}学年"
                }
            } catch (e: Exception) {
                // an unparsable study year leaves the year text unset
            }
            CourseInfoNavigator.navigate(requireActivity(), course)
        }

        /**
         * Maps step1 to step6 to their raw guide clips. Any other path, including unknown ones,
         * plays the step 7 clip. The clip plays from the raw resource through the shared audio
         * player.
         */
        private fun playVoice(step: String) {
            Logger.d("playVoice $step ")
            try {
                val stepResId: Int = when (step) {
                    "step1" -> R.raw.home_guide_step1
                    "step2" -> R.raw.home_guide_step2
                    "step3" -> R.raw.home_guide_step3
                    "step4" -> R.raw.home_guide_step4
                    "step5" -> R.raw.home_guide_step5
                    "step6" -> R.raw.home_guide_step6
                    else -> R.raw.home_guide_step7
                }
                val videoItem = VideoItem(
                    videoUrls = "",
                    rawId = stepResId
                )
                AudioPlayer.videoPlayer.openVideo(videoItem)
            } catch (e: Error) {
                Logger.d(e)
            }
        }

        /**
         * Missing numbers default to 0 and missing strings to an empty string, as org.json's opt
         * methods do. authId is passed on as authCourseId.
         */
        private fun parsePlayLesson(dataObject: JSONObject): PlayLesson {
            val authType = dataObject.optInt("authType")
            val authId = dataObject.optInt("authId")
            val playId = dataObject.optString("playId")
            var subjectId = dataObject.optInt("subjectId")
            val playType = dataObject.optInt("playType")
            val textbookId = dataObject.optInt("textbookId")
            val level = dataObject.optInt("level")
            val playName = dataObject.optString("playName")
            val salesCourseGuid = dataObject.optString("salesCourseGuid")
            val realCourseGuid = dataObject.optString("realCourseGuid")
            val courseCode = dataObject.optString("courseCode")
            val combineLessonId = dataObject.optString("combineLessonId")
            val startSectionId = dataObject.optString("startSectionId")

            // The subject name is only used when the subjectId key is absent. A subjectId key that
            // is present but not a number stays 0.
            if (!dataObject.has("subjectId")) {
                val subjectName = dataObject.optString("subjectName")
                subjectId = getSubjectTypeByName(subjectName).subjectId
            }

            return PlayLesson(
                salesCourseGuid = salesCourseGuid,
                realCourseGuid = realCourseGuid,
                textbookId = textbookId,
                playId = playId,
                combineLessonId = combineLessonId,
                playType = playType,
                authType = authType,
                level = level,
                playName = playName,
                subjectId = subjectId,
                authCourseId = authId,
                courseCode = courseCode,
                startSectionId = startSectionId
            )
        }

        /**
         * The page can call this synchronously through the bridge. WebView runs such methods on
         * its own JavaScript thread, not on the UI thread.
         */
        @JavascriptInterface
        fun getLocalStorage(): String {
            Logger.d("getLocalStorage ${DataStoreProperty.webLocalStore} ")
            return DataStoreProperty.webLocalStore
        }

        /**
         * Overwrites the whole stored string with what the page sends. getLocalStorage returns
         * this string to the page on later loads.
         */
        @JavascriptInterface
        fun saveLocalStorage(data: String) {
            Logger.d("saveLocalStorage $data ")
            DataStoreProperty.webLocalStore = data
        }
    }
}
