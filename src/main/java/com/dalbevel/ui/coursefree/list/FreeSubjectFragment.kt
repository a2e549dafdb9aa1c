/*
 * Shows one subject's page in the free course tab and keeps a small view model that loads its
 * data. FreeSubjectFragment takes CourseFreeViewModel from the activity, so every subject page
 * shares its filter selection, top list and events, and stores it in FreeSubjectViewModel. A
 * filter change or retry calls reloadCourses, which loads the header data (recent lesson, weekly
 * sections, menus, text-reading state) and the first course page in parallel. The header data
 * comes back through refreshDoneLiveData and each course page through courseListLiveData.
 * Scrolling near the end asks for the next page through queryCourseList, and the fragment replaces
 * the list on page 1 and appends to it on later pages.
 */
package com.dalbevel.ui.coursefree.list

import android.graphics.Color
import android.graphics.Outline
import android.os.Bundle
import android.view.View
import android.view.ViewOutlineProvider
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.common.GradeStageMap
import app.databinding.PageContentBinding
import app.util.Logger
import app.util2.TimeUtil
import app.webview.jsbridge.activeCourseActionName
import app.webview.jsbridge.goToCourseSearchActionName
import app.webview.jsbridge.goToStoreActionName
import app.webview.jsbridge.newPageActionName
import app.webview.jsbridge.playVideoActionName
import adapter.CourseFreeAdapter
import adapter.LoadMoreView
import adapter.RecommendFeatureDialog
import adapter.RecommendMenuBinder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.base.webview.WebViewHeadImmersiveActivity
import com.dalbevel.base.webview.jsbridge.ActiveCourseAction
import com.dalbevel.base.webview.jsbridge.GoToCourseSearchAction
import com.dalbevel.base.webview.jsbridge.GoToStoreJsActionHandler
import com.dalbevel.base.webview.jsbridge.NewPageJsActionHandler
import com.dalbevel.base.webview.jsbridge.PlayVideoJsActionHandler
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.RecommendMenu
import com.dalbevel.model.RecommendSection
import com.dalbevel.model.getSubjectTypeByName
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.jianeryou.english_speak.TextShadowingActivity
import com.dalbevel.ui.jianeryou.recite_word.ReciteWordsActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.webview.AITestWebViewActivity
import com.dalbevel.ui.webview.ExamHotQuestionsWebViewActivity
import com.dalbevel.ui.webview.JDLExampleWebViewActivity
import com.dalbevel.ui.webview.PaiPaiWebViewActivity
import com.dalbevel.utils.dpToPx
import com.dalbevel.utils.getDisplayWidth
import app.ui.SpaceItemDecoration
import app.util2.ClickThrottle
import app.util2.ToastUtils
import java.util.ArrayList
import java.util.Calendar
import java.util.TimeZone
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.network.ApiService
import com.dalbevel.model.RecentlyLesson
import com.dalbevel.model.TextReadingData
import com.zenvaro.http.exception.ApiException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.ApiResult
import result.RetrofitClient

class FreeSubjectFragment : BaseFragment<PageContentBinding, FreeSubjectViewModel>(),
    View.OnClickListener {

    /**
     * Holds at most four recommend menus in a two-column grid; the full set is only shown in the
     * dialog opened from all_recommend_tv.
     */
    private lateinit var recommendAdapter: RecommendMenuBinder

    private lateinit var subjectCourseAdapter: CourseFreeAdapter

    /**
     * Swipe actions and taps on a course row. Each handler drops repeated taps on the same key
     * within 500 ms, then hands the course to the shared view model, whose results come back
     * through topCourseResult and the course-state flow.
     */
    private val courseItemListener = object : CourseFreeAdapter.CourseActionListener {
        override fun onSetTop(course: Course, position: Int) {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/coursefree/list/FreeSubjectFragment\$onItemClick\$1onTopClick(Lcom/dalbevel/model/video/Course;I)V", 500L)) return
            viewModel.courseFreeViewModel?.toggleTopCourse(course)
        }

        override fun onItemClick(course: Course) {
            if (ClickThrottle.isFastClick("com/dalbevel/ui/coursefree/list/FreeSubjectFragment\$onItemClick\$1onItemClick(Lcom/dalbevel/model/video/Course;)V", 500L)) return
            viewModel.courseFreeViewModel?.checkCourseState(course)
        }
    }

    /**
     * Every resume after the first asks the shared view model to release its level request, so
     * coming back to this page does not keep an old one alive.
     */
    override fun onResume() {
        super.onResume()
        if (!isFirstResume) {
            viewModel.release()
        }
        isFirstResume = false
    }

    companion object {
        fun newInstance(
            subject: String,
        ): FreeSubjectFragment {
            return FreeSubjectFragment().apply {
                arguments = Bundle().apply {
                    putString("subject", subject)
                }
            }
        }
    }

    /**
     * True until the first onResume has run, so the first resume does not call release.
     */
    private var isFirstResume = true

    override fun getViewModelClass(): Class<FreeSubjectViewModel>
        = FreeSubjectViewModel::class.java

    override fun getLayoutId(): Int
        = R.layout.fragment_free_subject

    override fun initListener() {
        binding.clickListener = this
        recommendAdapter = RecommendMenuBinder()
        recommendAdapter.setOnItemClickListener { _, _, i ->
            onRecommendMenuClick(recommendAdapter.data[i])
        }
        binding.listView.adapter = recommendAdapter
        binding.listView.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.listView.addItemDecoration(
            SpaceItemDecoration(6f.dpToPx(), false))

        // The compact-style flag and the subject type are read once, when the adapter is built,
        // from whatever the view model holds at this point.
        subjectCourseAdapter = CourseFreeAdapter(courseItemListener,
            viewModel.courseFreeViewModel?.style == 2, getSubjectTypeByName(viewModel.subject))
        // The load-more listener fetches the next page through queryCourseList, which adds one to
        // the last page that loaded.
        subjectCourseAdapter.loadMoreModule.preLoadNumber = 2
        subjectCourseAdapter.loadMoreModule.setOnLoadMoreListener { reloadCourses() }
        subjectCourseAdapter.loadMoreModule.loadMoreView = LoadMoreView(false)

        binding.secondList.layoutManager = LinearLayoutManager(context)
        binding.secondList.adapter = subjectCourseAdapter
        // Any change in scroll state closes a row whose swipe actions are open, so at most one row
        // stays opened while the list moves.
        binding.secondList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                subjectCourseAdapter.closeOpenedItem()
            }
        })
        // Clips the course list to rounded corners
        binding.secondList.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, 8f.dpToPx().toFloat())
            }
        }
        // Without clipToOutline the outline above would only shape shadows and would not clip the
        // rows.
        binding.secondList.clipToOutline = true

        // Keeps the empty, error and loading views as tall as the screen width minus 170 dp.
        binding.stateLayout.setMinHeight(getDisplayWidth() - 170f.dpToPx())
        binding.stateLayout.setRetryListener { onRetryClick() }
    }

    override fun initView() {
        // Both early returns skip every observer below, so a page with no activity or no subject
        // argument never loads anything.
        val parent = activity ?: return
        // Scoped to the activity, so every subject page gets the same CourseFreeViewModel.
        viewModel.courseFreeViewModel = ViewModelProvider(parent).get(CourseFreeViewModel::class.java)
        viewModel.subject = arguments?.getString("subject") ?: return

        // Each new filter selection reloads from page 0. The state view's background is cleared
        // only while no courses are shown yet.
        viewModel.courseFreeViewModel?.selectInfo?.observe(this) {
            if (subjectCourseAdapter.data.isEmpty()) {
                binding.stateLayout.getStateView().setBackgroundColor(Color.TRANSPARENT)
            }
            viewModel.reloadCourses()
        }

        // The page number is only advanced on success, so on a failure viewModel.page still names
        // the last page that loaded. For example, with totalCount 25, the load-more footer ends
        // once the loaded items reach 25, and the navBar label is shown.
        viewModel.courseListLiveData.observe(this) {
            binding.stateLayout.showContent()
            if (it.isSuccess) {
                val list = it.data ?: return@observe
                // The header tip and the recommend area are refreshed only with the first page, so
                // they match the filter that started the load.
                if (viewModel.page == 1) {
                    updateAlertTip()
                    updateRecommendView()
                    subjectCourseAdapter.setList(list)
                } else {
                    subjectCourseAdapter.addData(list)
                }
                if (subjectCourseAdapter.data.isEmpty()) {
                    binding.headerLayout.visibility = View.GONE
                    binding.container.visibility = View.GONE
                }
                // The empty view is used only when there are neither courses nor recommend menus;
                // menus alone keep the content visible.
                if (subjectCourseAdapter.data.isEmpty() && viewModel.menus.isEmpty()) {
                    binding.stateLayout.showEmpty(R.layout.layout_course_empty)
                } else {
                    if (subjectCourseAdapter.data.size >= viewModel.totalCount) {
                        subjectCourseAdapter.loadMoreModule.loadMoreEnd()
                        binding.navBar.label.visibility = View.VISIBLE
                    } else {
                        subjectCourseAdapter.loadMoreModule.loadMoreComplete()
                        binding.navBar.label.visibility = View.GONE
                    }
                }
            } else {
                // A failure on the first page replaces the content with the error view. A failure
                // on a later page toasts, keeps the items already loaded and lets the footer's tap
                // ask for that page again.
                if (viewModel.page < 1) {
                    subjectCourseAdapter.setList(null)
                    binding.headerLayout.visibility = View.GONE
                    binding.container.visibility = View.GONE
                    binding.stateLayout.showError(it.exception)
                }
                if (viewModel.page >= 1) {
                    ToastUtils.show(it.exception?.errorMessage)
                    subjectCourseAdapter.loadMoreModule.loadMoreFail()
                }
            }
        }

        // The header data arrives separately from the course list, so the recommend area is
        // redrawn again when reloadCourses finishes its header requests.
        viewModel.refreshDoneLiveData.observe(this) {
            updateRecommendView()
        }

        // Results from the shared view model can belong to another subject page, so they are
        // ignored unless the course's subject matches this page. On success, extra carries the new
        // top flag. The row is found with indexOf, so the match depends on Course equality.
        viewModel.courseFreeViewModel?.topCourseResult?.observe(this) {
            if (it.data?.subject != viewModel.subject) return@observe
            if (it.isSuccess) {
                val course = it.data ?: return@observe
                val top = it.extra as Boolean
                val index = subjectCourseAdapter.data.indexOf(course)
                if (index >= 0) {
                    subjectCourseAdapter.data[index].hasTop = top
                    subjectCourseAdapter.notifyItemChanged(index)
                }
            }
        }
        // This only clears flags: a course shown as on top whose authCourseId is no longer in the
        // shared top list is redrawn without the flag. Courses are never marked as on top here.
        viewModel.courseFreeViewModel?.topCourseList?.observe(this) { top ->
            subjectCourseAdapter.data.forEachIndexed { index, course ->
                if (course.hasTop) {
                    val topCourse = top?.find { it.authCourseId == course.authCourseId }
                    if (topCourse == null) {
                        subjectCourseAdapter.data[index].hasTop = false
                        subjectCourseAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
        viewModel.courseFreeViewModel?.updateEvent?.observe(this) {
            subjectCourseAdapter.closeOpenedItem()
        }
        // Any page can post refreshEvent, for example when the tip is closed, so the alert tip
        // hides on every subject page.
        viewModel.courseFreeViewModel?.refreshEvent?.observe(this) {
            binding.container.visibility = View.GONE
        }

        // Posted by postRecommendLesson. A success starts playback when the activity and the
        // lesson are present, and a failure shows the error message.
        viewModel.lessonLiveData.observe(this) {
            if (it.isSuccess) {
                PlayerUtils.playLesson(activity ?: return@observe, it.data ?: return@observe, null)
            } else {
                ToastUtils.show(it.exception?.errorMessage)
            }
        }
    }

    private fun reloadCourses() {
        viewModel.queryCourseList()
    }

    /**
     * Retry reloads the header data and the first page, the same way a new filter selection does.
     */
    private fun onRetryClick() {
        binding.stateLayout.getStateView().setBackgroundColor(Color.TRANSPARENT)
        viewModel.reloadCourses()
    }

    /**
     * With more than four menus, only the first four are shown and the "all" action appears; for
     * example, six menus show four here, and the dialog lists all six.
     */
    private fun updateRecommendView() {
        if (viewModel.menus.isEmpty()) {
            binding.contentLayout.visibility = View.GONE
        } else {
            binding.contentLayout.visibility = View.VISIBLE
            if (viewModel.menus.size > 4){
                binding.actionText.visibility = View.VISIBLE
                recommendAdapter.setList(viewModel.menus.subList(0, 4))
            } else {
                binding.actionText.visibility = View.GONE
                recommendAdapter.setList(viewModel.menus)
            }
        }

        // The recent-lesson header is hidden when there is no recent lesson. Progress of 100 or
        // more shows the finished label, and any lower value is shown as a percentage, such as
        // 42.5 shown as 42.5%.
        val lesson = viewModel.recentLesson
        if (lesson == null) {
            binding.headerLayout.visibility = View.GONE
        } else {
            binding.headerLayout.visibility = View.VISIBLE
            binding.emptyText.text = lesson.lessonName
            binding.countText.text = lesson.authTypeName
            binding.footerText.text =
                if (lesson.progress >= 100f) "已学完" else "已学习：" + lesson.progress + "%"
        }
    }

    /**
     * When the filter message is empty, the tip's visibility is left as it is. Otherwise the tip
     * is shown only once server time has reached the moment stored when it was last closed.
     * isSelected lets the title text scroll.
     */
    private fun updateAlertTip() {
        if (viewModel.courseFreeViewModel?.filterCondition?.message.isNullOrEmpty()) return
        if (TimeUtil.getServerTimeMillis() >= DataStoreProperty.hideAlertTips) {
            binding.container.visibility = View.VISIBLE
            binding.titleText.text = viewModel.courseFreeViewModel?.filterCondition?.message
            binding.titleText.isSelected = true
        } else {
            binding.container.visibility = View.GONE
        }
    }

    override fun onClick(view: View?) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/coursefree/list/FreeSubjectFragmentonClick(Landroid/view/View;)V", 500L)) return
        when (view?.id) {
            R.id.close_alert_tip_tv -> {
                binding.container.visibility = View.GONE
                // The stored moment hides the tip on later loads until computeWeekEndMillis's time
                // has passed.
                DataStoreProperty.hideAlertTips = computeWeekEndMillis()
                viewModel.courseFreeViewModel?.refreshEvent?.postValue(Unit)
            }

            R.id.recently_learn_ct -> {
                val lesson = viewModel.recentLesson ?: return
                // The id has three parts separated by "-". Play type 1 uses the real course guid,
                // and any other type uses the textbook id. For example, type 1 with guid "abc" and
                // play id 5 gives "1-abc-5".
                val lessonTypeId = if (lesson.playType == 1) {
                    "1-${lesson.realCourseGuid}-${lesson.playId}"
                } else {
                    "2-${lesson.textbookId}-${lesson.playId}"
                }
                val activity = activity ?: return
                val playLesson = PlayLesson(
                    lesson.salesCourseGuid,
                    lesson.realCourseGuid,
                    lesson.textbookId,
                    lesson.playId,
                    lessonTypeId,
                    lesson.playType,
                    lesson.authType,
                    lesson.levelId,
                    null,
                    lesson.lessonName,
                    subjectId = getSubjectTypeByName(viewModel.subject).subjectId,
                    authCourseId = lesson.authId,
                    courseCode = lesson.courseCode
                )
                PlayerUtils.playLesson(activity, playLesson, null)
            }

            R.id.all_recommend_tv -> {
                RecommendFeatureDialog.RecommendDialogBuilder(requireActivity(), viewModel.menus, ::onRecommendMenuClick).createDialog().show()
            }
        }
    }

    // End of the current week (Saturday 23:59:59.999, GMT+8) plus one day
    private fun computeWeekEndMillis(): Long {
        // TimeZone.setDefault changes the default time zone for the whole process, not only for
        // this Calendar. DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so 7 minus it moves to
        // Saturday. A Wednesday (4) moves 3 days, a Saturday moves 0 days, and a Sunday moves 6
        // days. Adding 86,400,000 ms to Saturday 23:59:59.999 lands on Sunday 23:59:59.999.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"))
        val calendar = Calendar.getInstance()
        var delayDay = 7 - calendar.get(Calendar.DAY_OF_WEEK)
        calendar.add(Calendar.DAY_OF_WEEK, delayDay)
        calendar.set(Calendar.HOUR_OF_DAY, 23)
        calendar.set(Calendar.MINUTE, 59)
        calendar.set(Calendar.SECOND, 59)
        calendar.set(Calendar.MILLISECOND, 999)
        return calendar.time.time + (1000 * 60 * 60 * 24)
    }

    /**
     * Dispatches on the menu's type code. Types 1 and 3 switch tabs through LiveEventBus posts
     * instead of opening a screen. The web-based types do nothing when their linkUrl is missing. A
     * type not listed here is ignored.
     */
    fun onRecommendMenuClick(menu: RecommendMenu) {
        when (menu.type) {
            0 -> {
                PlayerUtils.checkCanPlayFreeCourse(requireActivity(), "课程的试听权限未开通，\n请先联系老师开通权限。") {
                    // The activity opens only if the free-course permission check lets the
                    // callback run.
                    CourseRecommendActivity.start(appContext, viewModel.sections as ArrayList<RecommendSection>, viewModel.subject)
                }
            }
            1 -> {
                LiveEventBus.get<Any>("home_navigation_tab").post(1)
                LiveEventBus.get<Any>("secondary_navigation_tab").post(Triple(0, viewModel.subject, true))
            }
            2 -> {
                menu.linkUrl?.let { JDLExampleWebViewActivity.launch(appContext, it, viewModel.subject,viewModel.sections as ArrayList<RecommendSection>) }
            }
            3 -> {
                LiveEventBus.get<Any>("home_navigation_tab").post(5)
                LiveEventBus.get<Any>("secondary_navigation_tab").post(Triple(2, viewModel.subject, true))
            }
            4 -> {
                menu.linkUrl?.let { AITestWebViewActivity.start(appContext, it) }
            }
            5 -> {
                ReciteWordsActivity.start(requireActivity())
            }
            6 -> {
                // Type 6 needs a filter selection with a grade, a subject and a year. If any of
                // them is missing, the values are logged and an error toast is shown.
                val info = viewModel.courseFreeViewModel?.selectInfo?.value ?: return
                val grade = info.grade.grade
                val subject = viewModel.subject
                val year = info.year.year.toString()
                if (grade.isEmpty() || subject.isEmpty() || year.isEmpty()) {
                    Logger.log("grade  $grade  subject $subject studyYear $year")
                    ToastUtils.show("课程数据异常")
                    return
                }
                // English and Chinese pick a course from a dialog. An English item with
                // authCourseId -1 opens the listening page instead of a course. Other subjects
                // open a web page built from the subject, grade and year, with these JS actions
                // enabled.
                if (subject == "英语" || subject == "语文") {
                    val dialog = SpecialListDialog.Builder(requireActivity(), grade, subject, year) {
                        if (it.subject == "英语" && it.authCourseId == -1) {
                            WebViewHeadImmersiveActivity.start(requireActivity(), "https://aiexam.jd100.com/englishMajorListen?gradeType=" + GradeStageMap.gradeToLevel[grade], "英语听力专项", -1003)
                        } else {
                            viewModel.courseFreeViewModel?.prepareCourse(it)
                            viewModel.courseFreeViewModel?.checkCourseState(it)
                        }
                    }.build()
                    dialog.show()
                } else {
                    val url = "https://apph5.jd100.com/specialDetail?subjectName=$subject&gradeName=$grade" +
                            "&schoolyear=$year&layoutType=1"
                    WebViewHeadImmersiveActivity.start(requireActivity(), url,
                        immersiveState = -1003,
                        jsActionHandlerKeys = listOf(
                            PlayVideoJsActionHandler::class.playVideoActionName(),
                            GoToStoreJsActionHandler::class.goToStoreActionName(),
                            GoToCourseSearchAction::class.goToCourseSearchActionName(),
                            ActiveCourseAction::class.activeCourseActionName(),
                            NewPageJsActionHandler::class.newPageActionName()
                        )
                    )
                }
            }
            7 -> {
                menu.linkUrl?.let { ExamHotQuestionsWebViewActivity.openUrl(requireActivity(), it) }
            }
            8 -> {
                // An authStatus of 0 reports the click to the server. A non-empty message is then
                // shown in place of opening the shadowing screen.
                val textReadData = viewModel.textReadData ?: return
                textReadData.authStatus?.let {
                    if (it.toInt() == 0) {
                        viewModel.uploadClickTextRead()
                    }
                }
                if (!textReadData.message.isNullOrEmpty()) {
                    ToastUtils.showMessage(textReadData.message)
                } else {
                    val linkUrl = menu.linkUrl ?: return
                    TextShadowingActivity.start(requireActivity(), linkUrl)
                }
            }
            9 -> {
                menu.linkUrl?.let {
                    WebViewHeadImmersiveActivity.start(requireActivity(), it, immersiveState = -1003)
                }
            }
            10 -> {
                val linkUrl = menu.linkUrl ?: return
                // The flag is joined with "&" when the link already has a query and with "?"
                // otherwise. For example, "a?b=1" becomes "a?b=1&showSA=true", and "a" becomes
                // "a?showSA=true".
                val url = linkUrl + if (linkUrl.contains("?")) "&showSA=true" else "?showSA=true"
                PaiPaiWebViewActivity.start(requireActivity(), url)
            }
            11 -> {
                val url = menu.linkUrl
                if (url.isNullOrBlank()) return
                AITestWebViewActivity.start(appContext, url)
            }
        }
    }
}

/**
 * One subject page of the free course tab: the subject's course list (paged, filtered by the
 * shared CourseFreeViewModel's selection), its recommend menus, the recently learned lesson, this
 * week's recommended sections and the text-reading state.
 */
class FreeSubjectViewModel : BaseViewModel() {

    /** The tab's shared view model (filter selection, top list); set by the page. */
    var courseFreeViewModel: CourseFreeViewModel? = null

    /**
     * Set from the fragment's "subject" argument and used as the subject name in every request.
     */
    var subject: String = ""

    /** The page last loaded; 1 is the first page. */
    var page = 0
        private set
    /**
     * The total reported by the server for the last successful page. A null total becomes 0, and
     * the fragment compares it with the loaded count to end paging.
     */
    var totalCount = 0
        private set

    /**
     * Replaced on each reload; it becomes empty when the request yields nothing.
     */
    var menus: MutableList<RecommendMenu> = mutableListOf()
        private set
    var sections: List<RecommendSection> = arrayListOf()
        private set
    var recentLesson: RecentlyLesson? = null
        private set
    /**
     * Fetched only when a type-8 menu exists. Otherwise it keeps the value from an earlier reload.
     */
    var textReadData: TextReadingData? = null
        private set

    val courseListLiveData = MutableLiveData<ApiResult<List<Course>>>()
    val lessonLiveData = MutableLiveData<ApiResult<PlayLesson>>()
    val refreshDoneLiveData = MutableLiveData<Unit>()

    /**
     * The running page request. A new request cancels it, so only the latest one posts a result.
     */
    private var listJob: Job? = null

    /**
     * The service is fetched from RetrofitClient on each access.
     */
    private val service: ApiService get() = RetrofitClient.getService(ApiService::class.java)

    /** Reloads the subject's header data, then the first course page. */
    fun reloadCourses() {
        // The selection is read before the coroutine starts, so both loads use the same filter.
        // Resetting page to 0 makes queryCourseList below ask for page 1.
        val selectInfo = courseFreeViewModel?.selectInfo?.value
        page = 0
        viewModelScope.launch {
            val grade = selectInfo?.grade?.grade ?: ""
            // A year of 1977 or less is sent as null, so the request carries no year.
            val year = selectInfo?.year?.year?.takeIf { it > 1977 }
            // The recent-lesson request also passes a flag that is true when not all courses are
            // shown.
            requestValue { service.getRecommendLesson(subject, grade, !DataStoreProperty.showAllCourse) }.let {
                recentLesson = it?.recent
                val week = it?.week
                // The server gives playID and authType once per week, so every section takes them.
                sections = week?.sections?.onEach { section ->
                    section.playID = week.playID
                    section.authType = week.authType
                } ?: arrayListOf()
            }
            menus = requestValue {
                service.jdlRecommendSection(getSubjectTypeByName(subject).subjectId, grade, year)
            }?.toMutableList() ?: mutableListOf()
            if (menus.any { it.type == 8 }) {
                textReadData = requestValue { service.checkFollow(subject, year, grade) }
            }
            // Posted after the header requests have finished, whatever the outcome. The course
            // list below runs on its own and may arrive before or after this.
            refreshDoneLiveData.postValue(Unit)
        }
        queryCourseList()
    }

    /** Requests the next course page. */
    fun queryCourseList() {
        // nextPage is taken from page when the call is made. Several calls before one completes
        // all ask for the same page, and only the last one survives the cancel.
        val selectInfo = courseFreeViewModel?.selectInfo?.value
        val nextPage = page + 1
        listJob?.cancel()
        listJob = viewModelScope.launch {
            val result = requestResultCatching {
                // A missing selection becomes a failed result with an ApiException, not a crash,
                // so the fragment shows its error view.
                val info = selectInfo ?: throw ApiException(0, "未初始化筛选数据")
                val data = service.getCourseData(
                    pageNum = nextPage,
                    studyYear = info.year.year.takeIf { it > 1977 },
                    authType = info.authType.authType.takeIf { it >= 0 },
                    grade = info.grade.grade,
                    subjectName = subject,
                    lastPageId = null,
                    onlyGive = if (DataStoreProperty.showAllCourse) 0 else 1,
                    apiVersion = if (DataStoreProperty.commonConfig.styles.detailStyle == 1) 1 else 0
                )
                totalCount = data.total ?: 0
                val list: List<Course> = data.list ?: arrayListOf()
                // Each course is passed through the shared view model before it is posted.
                list.forEach { courseFreeViewModel?.prepareCourse(it) }
                list
            }
            // Only a success moves page forward, so a failed page is asked for again by the next
            // load-more.
            if (result.isSuccess) page = nextPage
            courseListLiveData.postValue(result)
        }
    }

    /** Drops the shared level request when the page comes back into view. */
    fun release() {
        courseFreeViewModel?.release()
    }

    /** Reports that the text-reading entry was opened before it was granted. */
    fun uploadClickTextRead() {
        viewModelScope.launch {
            requestValue { service.noticeFollow() }
        }
    }

    /** Plays the week's recommended sections, starting at the section with the given id. */
    fun postRecommendLesson(id: String, list: List<Any?>) {
        // Only RecommendSection entries count, and the first one supplies the play id and auth
        // type for the whole lesson. If no section is present, a failed result is posted instead
        // of a lesson.
        val recommend = list.filterIsInstance<RecommendSection>()
        val first = recommend.firstOrNull()
        if (first == null) {
            lessonLiveData.postValue(ApiResult(ApiException(0, "课程数据异常")))
            return
        }
        val playId = first.playID
        // The fixed "-2" guids and textbook id, together with the RECOMMEND play type, make up the
        // lesson for the week's recommendation. combineLessonId puts "7--2-" before the play id,
        // so a play id of "p1" gives "7--2-p1". startSectionId tells the player which section to
        // start from.
        lessonLiveData.postValue(
            ApiResult(
                PlayLesson(
                    salesCourseGuid = "-2",
                    realCourseGuid = "-2",
                    textbookId = -2,
                    playId = playId,
                    combineLessonId = "7--2-$playId",
                    playType = PlayLesson.RECOMMEND,
                    authType = first.authType,
                    level = -1,
                    playName = "推荐视频",
                    subjectId = getSubjectTypeByName(subject).subjectId,
                    startSectionId = id
                )
            )
        )
    }
}
