/*
 * Runs a tablet course-search screen with three lists fed by PhoneSearchViewModel LiveData: hot
 * and history words, a horizontal level-filter strip, and a paged result list. Every kind of
 * search input ends in doSearch: the keyboard action, the search button, a hot word, a level chip
 * or the filter panel. doSearch resets paging and clears the results, then asks the view model for
 * page 1. The searchResultData observer fills the list and decides whether load-more ends or
 * fails. Tapping a result shows a loading overlay, and the matching observer dismisses it before
 * it plays the lesson, offers activation or purchase, or navigates to the course.
 */
package com.dalbevel.ui.search.pad

import android.content.DialogInterface
import android.graphics.Color
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.util2.ClickThrottle
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.model.SearchFilter
import com.dalbevel.model.SearchLesson
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.SearchHot
import com.dalbevel.ui.coursefree.list.CourseActiveActivity
import com.dalbevel.ui.coursefree.list.CourseLevelDialog
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.search.phone.PhoneSearchViewModel
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dp
import app.databinding.ImageViewBinding
import app.databinding.PadSearchBinding
import decoration.DividerDecoration
import app.ui.SpaceItemDecoration2
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import course.nav.CourseInfoNavigator
import ui.search.CourseBuyDialog
import ui.search.SearchFilterAdapter
import ui.search.SearchHotAdapter
import ui.search.SearchLessonAdapter
import app.util2.ToastUtils
import app.util2.ActivityUtils
import app.util.Logger
import app.util2.StatusBarUtil

/**
 * The activity is its own click listener, and initObserver hands it to the layout binding so
 * clicks from the layout reach onClick.
 */
class PadCourseSearchActivity : BaseActivity<PadSearchBinding, PhoneSearchViewModel>(),
    View.OnClickListener {

    /**
     * The second argument of the callback is not used as a row index: onHotItemClick branches on
     * it as an action code of 0, 1 or 2.
     */
    private val hotAdapter = SearchHotAdapter({ hot, i ->
        onHotItemClick(hot, i)
    }, true)

    private val searchLessonAdapter = SearchLessonAdapter {
        onLessonItemClick(it)
    }

    private val searchFilterLevelAdapter = SearchFilterAdapter({
        onFilterLevelClick(it)
    }, true)

    override fun getLayoutId2() = R.layout.activity_course_search_pad

    override fun getViewModelClass() = PhoneSearchViewModel::class.java

    /**
     * Subject and grade come from the view model and the level comes from the chip only while the
     * chip is selected, so tapping a selected chip again searches with no level. This is not a new
     * search, so the current keyword and filters stay.
     */
    private fun onFilterLevelClick(filter: SearchFilter) {
        doSearch(viewModel.subjectName, viewModel.gradeName, if (filter.isSelect) filter.name else null)
    }

    private fun onHotItemClick(hot: SearchHot, position: Int) {
        // ignores repeated taps within 500 ms
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/search/pad/PadCourseSearchActivityonHotItemClick(Lcom/dalbevel/model/video/SearchHot;I)V",
                500L
            )
        ) return
        Logger.debug(position)
        // Code 0 searches the tapped word as a fresh keyword, 1 reloads the history for the user's
        // grade, and 2 asks before clearing the history. Any other value does nothing.
        when (position) {
            0 -> {
                viewModel.searchTextData.value = hot.text
                doSearch(isNewSearch = true)
            }

            1 -> viewModel.getSearchHistory(UserUtils.instance.user.getSampleGradeName().toString())
            2 -> {
                // The positive button has the cancel label and no listener. The negative button
                // has the confirm label and calls resetSearchHistory, whose result reaches the
                // resetHistoryData observer.
                CustomAlertDialog.AlertDialogBuilder(this)
                    .setTitle("是否清空历史搜索记录")
                    .setAutoDismiss(true)
                    .setBackgroundColor(-0xe6e0db)
                    .setPositiveColor(-0x796f64)
                    .setPositiveButton(R.string.cancel, null).setNegativeColor(-0xfa000)
                    .setNegativeButton(R.string.confirm) { _: DialogInterface, _: Int ->
                        viewModel.resetSearchHistory()
                    }
                    .create().show()
            }
        }
    }

    private fun onLessonItemClick(lesson: SearchLesson) {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/search/pad/PadCourseSearchActivityonLessonItemClick(Lcom/dalbevel/model/SearchLesson;)V",
                500L
            )
        ) return
        // itemType 0 fetches a playable lesson and every other type loads course info. The overlay
        // shown here is dismissed only inside the observers that receive those results.
        if (lesson.itemType == 0) {
            LoadingManager.attach(this).showDefaultLoading()
            viewModel.getPlayLesson(lesson)
        } else {
            LoadingManager.attach(this).showDefaultLoading()
            viewModel.loadCourseInfo(lesson)
        }
    }

    /**
     * Example: a filter-panel confirm calls doSearch("X", null, level), which keeps the filters
     * and searches viewModel.fullText. The search button calls doSearch(isNewSearch = true), which
     * clears the filters and searches the typed text, or "" if the text is null.
     */
    private fun doSearch(
        subject: String? = null,
        type: String? = null,
        level: String? = null,
        isNewSearch: Boolean = false
    ) {
        ActivityUtils.hideSoftInput(binding.searchInput, applicationContext)
        binding.hotList.visibility = View.GONE
        binding.contentLayout.visibility = View.VISIBLE
        binding.suggestList.visibility = View.VISIBLE
        // Resetting to page 1 makes the searchResultData observer treat the next result as a first
        // page. That refreshes the chip strip and allows the empty view.
        viewModel.page = 1
        // The list is cleared before the request so the size-versus-total check in the observer
        // counts only rows from this search.
        searchLessonAdapter.setList(mutableListOf())
        binding.contentLayout.getStateView().setBackgroundColor(Color.TRANSPARENT)
        var keyword = viewModel.fullText
        if (isNewSearch) {
            // a new keyword search drops the previous filter state
            binding.historyLayout.visibility = View.GONE
            searchFilterLevelAdapter.setList(mutableListOf())
            viewModel.resetFilters()
            viewModel.flagData.value = false
            keyword = viewModel.searchTextData.value ?: ""
        }
        viewModel.userSearch(keyword, subject, type, level, 1)
    }

    /**
     * Each call inflates a new empty-state layout and installs it on contentLayout. It is called
     * only when the first page comes back empty.
     */
    private fun showEmptyView() {
        val emptyViewBinding = DataBindingUtil.inflate<ImageViewBinding>(
            LayoutInflater.from(this), R.layout.layout_view_search_empty, null, false
        )
        binding.contentLayout.setEmptyView(emptyViewBinding.root)
    }

    override fun initObserver() {
        StatusBarUtil.setStatusBarTransparent(this)
        super.initObserver()
        viewModel.resetHistoryData.observe(this) {
            if (it.isSuccess) {
                // Only rows flagged as history are removed, so the hot words stay on screen.
                hotAdapter.setList(hotAdapter.data.filter { hot ->
                    !hot.history
                })
            }
        }

        viewModel.playLessonData.observe(this) {
            LoadingManager.dismiss()
            if (it.isSuccess) {
                val lesson = it.data
                if (lesson != null) {
                    PlayerUtils.playLesson(this, lesson)
                }
            } else {
                ToastUtils.showToast(it.error?.errorMsg)
            }
        }

        viewModel.searchHotData.observe(this) {
            if (it.isSuccess) {
                hotAdapter.setList(it.data)
            }
        }

        // Each page is appended, so the list grows across loadNextPage calls until it reaches
        // viewModel.total.
        viewModel.searchResultData.observe(this) {
            if (it.isSuccess) {
                binding.contentLayout.showContent()
                searchLessonAdapter.loadMoreModule.loadMoreComplete()
                // Filter chips and the filter header are rebuilt only from first-page results, so
                // scrolling to later pages leaves the user's chip state alone.
                if (viewModel.page == 1) {
                    searchFilterLevelAdapter.setList(viewModel.levelFilters)
                    binding.historyLayout.visibility =
                        if (viewModel.hasFilters()) View.VISIBLE else View.GONE
                }
                val list = it.data
                if (list.isNullOrEmpty()) {
                    if (viewModel.page == 1) {
                        Logger.debug("没有搜索结果")
                        showEmptyView()
                    }
                } else {
                    searchLessonAdapter.addData(list)
                }

                // Example: with total 25 and pages of 10, 10 and 5, the size after the third page
                // is 25, so load-more ends; after the second page it is 20, so more can load. An
                // empty first result with total 0 also ends.
                if (searchLessonAdapter.data.size >= viewModel.total)
                    searchLessonAdapter.loadMoreModule.loadMoreEnd()
                else
                    searchLessonAdapter.loadMoreModule.loadMoreComplete()

            } else {
                // Errors on later pages keep the rows already shown. The page moves only on
                // success, so an empty list, not the page, tells a failed first page.
                if (searchLessonAdapter.data.isEmpty()) {
                    binding.contentLayout.showError(it.error)
                } else {
                    searchLessonAdapter.loadMoreModule.loadMoreFail()
                }
            }
        }

        viewModel.needActiveCodeData.observe(this) {
            LoadingManager.dismiss()
            // The value from needActiveCodeData goes into the courseCode query parameter of the
            // activation page opened here.
            CourseActiveActivity.start(
                this,
                "https://wap.course-site.example/pages/ActivateCourse/NewActivate/Activate?courseCode=$it",
                "视频课程激活"
            )
        }

        viewModel.needBuyLessonData.observe(this) {
            LoadingManager.dismiss()
            // The purchase dialog gets an empty callback, so closing it triggers nothing on this
            // screen.
            CourseBuyDialog.Builder(this, {}).create().show()
        }

        viewModel.courseInfoData.observe(this) { result ->
            LoadingManager.dismiss()
            if (result.isSuccess) {
                val course = result.data
                course?.apply {
                    // Inside apply, this is the course. The navigator gets no listen info, and its
                    // lambda shows the overlay again and requests level data with the course's
                    // authType. That answer arrives in courseLevelInfoData.
                    CourseInfoNavigator.navigate(this@PadCourseSearchActivity, this, null) {
                        LoadingManager.attach(this@PadCourseSearchActivity).showDefaultLoading()
                        viewModel.loadCourseLevelData(this, this.authType)
                    }
                }
            } else {
                val error = result.error
                ToastUtils.showToast(error?.errorMsg)
            }
        }

        viewModel.courseLevelInfoData.observe(this) { result ->
            LoadingManager.dismiss()
            if (result.isSuccess) {
                // The course travels in result.extra. If it is missing or not a Course, the
                // observer stops after dismissing the overlay.
                val course = result.extra as Course? ?: return@observe
                val data = result.data
                // A saved listening choice navigates directly. With no saved choice and no levels,
                // a toast is shown and nothing else happens. With levels, a dialog opens and
                // navigation waits for the user's pick.
                val levelListenInfo =
                    data?.lastChosenListenWay() ?: if (data?.levelList.isNullOrEmpty()) {
                        ToastUtils.showToast("课程信息异常，请联系客服")
                        return@observe
                    } else {
                        CourseLevelDialog.Builder2(
                            this,
                            data?.levelList ?: return@observe,
                            { listenInfo ->
                                CourseInfoNavigator.navigate(
                                    this@PadCourseSearchActivity,
                                    course,
                                    listenInfo
                                )
                            }
                        ).build().show()
                        return@observe
                    }

                CourseInfoNavigator.navigate(this@PadCourseSearchActivity, course, levelListenInfo)
            } else {
                val error = result.error
                ToastUtils.showToast(error?.errorMsg)
            }
        }

        binding.setViewModel(viewModel)
        binding.setClickListener(this)
        // postValue delivers later on the main thread, so the search box clears after the current
        // setup finishes.
        viewModel.searchTextData.postValue("")

        // Only a true event on the bus reloads the first page; a false event is ignored.
        LiveEventBus.get("refresh_course_list", Boolean::class.java)
            .observe(this) {
                if (it)
                    viewModel.reloadFirstPage()
            }
    }

    override fun initView() {
        super.initView()
        // Wrapping flex rows let hot words of different lengths flow across several lines.
        binding.hotList.layoutManager = FlexboxLayoutManager(this).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
        }
        binding.hotList.adapter = hotAdapter
        binding.suggestList.layoutManager =
            LinearLayoutManager(applicationContext, RecyclerView.HORIZONTAL, false)
        // Chips are spaced 6dp apart on one side only, with zero on the other sides.
        binding.suggestList.addItemDecoration(
            SpaceItemDecoration2(
                6f.dp,
                0f.dp,
                0f.dp,
                0
            )
        )
        binding.suggestList.adapter = searchFilterLevelAdapter
        binding.resultList.layoutManager = LinearLayoutManager(applicationContext)
        binding.resultList.addItemDecoration(
            DividerDecoration(
                application, Color.TRANSPARENT,
                0.5f.dp.toFloat(), -0xd0c0b
            )
        )
        binding.resultList.adapter = searchLessonAdapter
        // Reaching the end of the list asks for the next page, and the page arrives through the
        // same searchResultData observer.
        searchLessonAdapter.loadMoreModule.setOnLoadMoreListener {
            viewModel.loadNextPage()
        }

        binding.searchInput.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
                val searchText = viewModel.searchTextData.value
                // Only non-null blank text is rejected. Null text passes, and doSearch then uses
                // an empty keyword.
                if (searchText != null && searchText.isBlank()) {
                    ToastUtils.showToast("请输入搜索内容")
                    return@setOnEditorActionListener false
                }
                doSearch(isNewSearch = true)

                return@setOnEditorActionListener true
            }
            false
        }

        // Filters with type 0 set the subject and type 1 sets the type; other types are ignored.
        // If two filters share a type, the last one wins. flagData becomes true when either value
        // is set, and the current level stays.
        binding.filterView.onFilterConfirmClick = {
            val level = viewModel.levelName
            var subject: String? = null
            var type: String? = null
            it.forEach { filter ->
                when (filter.type) {
                    0 -> subject = filter.name
                    1 -> type = filter.name
                }
            }
            val allSelectCancel = subject == null && type == null
            viewModel.flagData.value = !allSelectCancel
            doSearch(subject, type, level)
        }

        // Retry reloads the first page, as a true refresh_course_list event does.
        binding.contentLayout.setRetryListener {
            viewModel.reloadFirstPage()
        }

        // History is requested for the user's grade name as soon as the views are wired.
        viewModel.getSearchHistory(UserUtils.instance.user.getSampleGradeName().toString())
    }

    override fun onClick(v: View) {
        if (ClickThrottle.isFastClick(
                "com/dalbevel/ui/search/pad/PadCourseSearchActivityonClick(Landroid/view/View;)V",
                500L
            )
        ) return
        when (v.id) {
            R.id.filter_ll -> {
                // The filter panel opens only when the view model reports filters, which it has
                // after a successful first page.
                if (viewModel.hasFilters()) {
                    binding.filterView.show(viewModel.refreshSubjectFilters(), viewModel.refreshGradeFilters())
                }
            }

            R.id.search_btn -> {
                val searchText = viewModel.searchTextData.value
                if (searchText != null && searchText.isBlank()) {
                    ToastUtils.showToast("请输入搜索内容")
                    return
                }
                doSearch(isNewSearch = true)
            }

            // Only the text is cleared. The results and filters from the last search stay visible.
            R.id.search_del_image -> viewModel.searchTextData.postValue("")
            R.id.back_img -> onBackPressed()
            else -> {}
        }
    }
}
