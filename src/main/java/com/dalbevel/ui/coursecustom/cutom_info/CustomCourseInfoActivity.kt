/*
 * Shows the detail screen for one course plan passed in as the "coursePlanBean" parcelable extra:
 * a header with status and dates, a training list driven by the view model's uiState, and a
 * slide-up panel for batch handout download. initView stores the plan on the view model and starts
 * the first fetch. observeUiState drops stale states, resets loading, and passes the list to
 * applyTrainingList, which fills the adapter, scrolls, restores the level and feeds the catalog
 * and menu managers. Item taps either play a training, hand it to the catalog manager, or open
 * another screen. A returned exam page or a "refresh_course_plan_info" bus event triggers a
 * refetch and posts a plan-list refresh.
 */
package com.dalbevel.ui.coursecustom.cutom_info

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil

import app.base.BaseActivity
import app.util2.ClickThrottle as DoubleClickChecker
import common.CoursePlanUtils
import app.common.MmkvStore
import common.topMargin
import app.courseplan.CoursePlanLevelsDialog as LevelDialog
import app.databinding.ContentLayoutBinding
import app.databinding.ImageTwoTextBinding
import app.dialog4.LoadingManager
import app.util2.TimeUtil
import app.util2.ToastUtils
import app.training.TrainingAdapter

import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.zenvaro.utils.CrashReportCenter
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.model.HandoutBean
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Training
import com.dalbevel.ui.coursecustom.cutom_info.change_catalog.ChangeCourseCatalogManager
import com.dalbevel.ui.coursecustom.cutom_info.menu.CoursePlanMenuManager
import com.dalbevel.ui.courseplan.info.change.ChangeStudyContentActivity
import com.dalbevel.ui.courseplan.info.change.MakeUpActivity
import com.dalbevel.ui.courseplan.info.exam.CoursePlanExamTestActivity
import com.dalbevel.ui.courseplan.info.ranking.CoursePlanRankingListActivity
import com.dalbevel.ui.handout.HandoutsDownloadActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.ui.webview.JDLExampleWebViewActivity
import com.dalbevel.utils.UserUtils
import com.dalbevel.widget.CustomRefreshHead

class CustomCourseInfoActivity : BaseActivity<ContentLayoutBinding, CustomCourseInfoViewModel>(),
    View.OnClickListener {

    /**
     * Created in initView. Its data is treated as the current training list by the header, the
     * menu manager and the scroll logic.
     */
    private lateinit var courseTrainingListAdapter: TrainingAdapter
    private lateinit var catalogChangeManager: ChangeCourseCatalogManager
    private lateinit var menuManager: CoursePlanMenuManager
    /**
     * Written only by handleTrainingClick and read by playTraining. Plays started by the catalog
     * manager or by applyTrainingList reuse whatever value the last tap left here.
     */
    private var isListenMode: Boolean = false
    /**
     * True while a scroll runnable is queued on the list, so repeated list updates don't stack
     * scrolls. The posted runnable clears it.
     */
    private var isScrollScheduled: Boolean = false


    /**
     * Any result from the exam web page refreshes the plan, whatever its result code or data.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onCourseResultReceived(result)
    }

    /**
     * Each throttled callback passes its own key string with a 500 ms window, so a fast tap on one
     * action does not block a different one.
     */
    private val onClickItemListener = object : TrainingAdapter.ActionListener {
        override fun onExplainClick(i: Int) {
            if (DoubleClickChecker.isFastDoubleClick("com/dalbevel/ui/coursecustom/cutom_info/CustomCourseInfoActivity\$onClickItemListener\$1changeStudyContent(I)V",
                    500L)
            ) {
                return
            }
            if (courseTrainingListAdapter.data
                    .isNullOrEmpty()
            ) {
                return
            }
            // When saleType2 is non-zero, the tap only selects the training in the catalog manager
            // and does not open the change-content screen.
            if (viewModel.saleType2 != 0) {
                val bean = courseTrainingListAdapter.data
                    .get(i)
                val classId = bean.trainingId ?: return
                val trainingId = classId.toInt()
                catalogChangeManager.selectTraining(bean)
                catalogChangeManager.onTrainingClick(bean, false)
                return
            }
            // Collects the tapped item and every later one. For example, tapping index 2 of 5
            // items sends items 2, 3 and 4, plus the index 2 itself.
            val selectTrainingList = mutableListOf<TrainingBean>()
            courseTrainingListAdapter.data.forEachIndexed { index, training ->
                if (index >= i) {
                    selectTrainingList.add(training)
                }
            }
            // A missing reservationId is sent as -1.
            ChangeStudyContentActivity.start(
                this@CustomCourseInfoActivity,
                viewModel.coursePlanBean.reservationId?.toInt() ?: -1,
                i,
                selectTrainingList
            )
        }

        override fun onStudyIdClick(i: Int) {
            if (DoubleClickChecker.isFastDoubleClick("com/dalbevel/ui/coursecustom/cutom_info/CustomCourseInfoActivity\$onClickItemListener\$1makeUpLesson(I)V",
                    500L)
            ) {
                return
            }
            // The adapter's int is forwarded unchanged. A missing seasonId or reservationId
            // becomes -1.
            MakeUpActivity.start(
                this@CustomCourseInfoActivity,
                i,
                viewModel.coursePlanBean.seasonId?.toInt() ?: -1,
                viewModel.coursePlanBean.reservationId?.toInt() ?: -1
            )
        }

        override fun onStudyClick(bean: TrainingBean) {
            if (DoubleClickChecker.isFastDoubleClick("com/dalbevel/ui/coursecustom/cutom_info/CustomCourseInfoActivity\$onClickItemListener\$1startListen(Lcom/dalbevel/model/courseplan/TrainingBean;)V",
                    500L)
            ) {
                return
            }
            handleTrainingClick(bean, false)
        }

        override fun onReportClick(trainingBean: TrainingBean) {
            // Not throttled. Without a trainingId the report dialog is skipped silently.
            val classId = trainingBean.trainingId ?: return
            val trainingId = classId.toInt()
            CustomReportDialog.Builder(
                this@CustomCourseInfoActivity,
                trainingId
            ).createDialog().show()
        }

        override fun onTestClick(trainingBean: TrainingBean) {
            // The loading shown here is dismissed by the examInfoLiveData observer in initObserver
            // on both success and failure.
            LoadingManager.attach(this@CustomCourseInfoActivity).showDefaultLoading()
            viewModel.examInfo(trainingBean)
        }

        override fun onSubmitClick(trainingBean: TrainingBean) {
        }

        override fun onPaperClick(trainingBean: TrainingBean) {
            // A paper tap goes through the same path as a study tap, but with listen mode on.
            handleTrainingClick(trainingBean, true)
        }

    }

    companion object {
        /**
         * options is passed straight to startActivity, so callers can supply activity options such
         * as transitions.
         */
        fun start4(context: Context, coursePlanBean: CoursePlanBean, options: Bundle? = null) {
            val intent = Intent(context, CustomCourseInfoActivity::class.java)
            intent.putExtra("coursePlanBean", coursePlanBean)
            context.startActivity(intent, options)
        }
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_custom_course
    }

    override fun getViewModelClass() = CustomCourseInfoViewModel::class.java

    override fun initObserver() {
        val coursePlanBean = intent.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        if (coursePlanBean == null) {
            finish()
            return
        }
        // The managers are built before the observers are registered, so applyTrainingList and
        // onDestroy find them initialized once data arrives.
        initCatalogManager()
        initMenuManager()

        observeUiState()
        observeRefreshEvents()

        // Handles the result of viewModel.examInfo started by onTestClick.
        viewModel.examInfoLiveData.observe(this) {
            LoadingManager.dismiss()
            if (it.isSuccess) {
                val examInfo = it.data
                examInfo?.let {
                    val startTime = TimeUtil.getServerTimeMillis()
                    // Duration is in seconds. For example, a duration of 1800 puts endTime
                    // 1,800,000 ms after startTime; a null duration makes both times equal.
                    val endTime =
                        startTime + ((examInfo.duration ?: 0) * 1000)
                    // A stage list of 1 and 2 becomes "[1,2]"; a null stage list becomes "[]".
                    val stageString =
                        examInfo.stage?.joinToString(",", "[", "]") ?: "[]"
                    // fixTimeTraining is 1 when the plan's isFixTime is false or null, else 0.
                    // Both lessonRand and startTime carry the same server time.
                    JDLExampleWebViewActivity.launch(
                        this@CustomCourseInfoActivity,
                        "https://exercise.example/mexercise?params={\"subjectId\":${examInfo.subjectId},\"trainingId\":${examInfo.id},\"isJd100App\":1,\"isDZX\":1,\"fixTimeTraining\":${if (viewModel.coursePlanBean.isFixTime != true) 1 else 0},\"lessonRand\":$startTime,\"gradeId\":${examInfo.gradeId},\"gradeType\":${coursePlanBean.gradeType},\"studyTime\":${examInfo.studyTime},\"startTime\":$startTime,\"endTime\":$endTime,\"isEntered\":${if (examInfo.isEntered == true) 1 else 0},\"stage\":$stageString,\"tempToken\":\"${examInfo.tmpToken}\"}",
                        list = null,
                        launcher = resultLauncher
                    )
                }
            } else {
                val exception1 = it.exception
                // On failure, only the error message is shown and nothing is launched.
                ToastUtils.showError(exception1?.msg)
            }

        }

    }

    override fun initView() {
        // BaseActivity runs initView before initObserver: the plan is taken here; without one initObserver closes the screen.
        viewModel.coursePlanBean = intent.getParcelableExtra("coursePlanBean") ?: return
        // isActive drives the binding's selected flag and, later, which header renderer
        // restoreLevel picks.
        val activeTraining: Boolean = viewModel.coursePlanBean.isActive
        binding.stateHeader.rightImage.setOnClickListener(this)
        binding.setSelected(activeTraining)
        binding.setClickListener(this)
        binding.setExpanded(viewModel.coursePlanBean.isFixTime)
        courseTrainingListAdapter = TrainingAdapter(onClickItemListener)
        binding.listView.adapter = courseTrainingListAdapter

        binding.refreshLayout.setRefreshHeader(CustomRefreshHead(this))
        // Pull-to-refresh and the header retry both refetch. setLoadingState(false) ends the pull
        // animation when the new state arrives.
        binding.refreshLayout.setOnRefreshListener {
            viewModel.getCoursePlanInfo()
        }
        binding.footerText.text = viewModel.coursePlanBean.courseName
        binding.stateHeader.setRetryListener {
            viewModel.getCoursePlanInfo()
        }
        // First fetch. Its state reaches observeUiState, which was registered in initObserver.
        viewModel.getCoursePlanInfo()
    }

    override fun onClick(v: View?) {
        // Clicks are ignored while a pull refresh runs or uiState reports loading, so menu, level
        // and download actions always act on settled data.
        if (DoubleClickChecker.isFastDoubleClick("com/dalbevel/ui/coursecustom/cutom_info/CustomCourseInfoActivityonClick(Landroid/view/View;)V",
                500L)
        ) {
            return
        }
        if (binding.refreshLayout.isRefreshing) {
            return
        }
        if (viewModel.uiState.value?.isLoading == true) {
            return
        }
        when (v?.id) {
            R.id.right_img -> {
                // The menu anchors to the header's right image.
                menuManager.showMenu(binding.stateHeader.rightImage)
            }

            R.id.exam_test_tv -> {
                CoursePlanExamTestActivity.start(
                    this,
                    viewModel.coursePlanBean.reservationId?.toInt() ?: -1
                )
            }

            R.id.ranking_tv -> {
                CoursePlanRankingListActivity.start(this, viewModel.coursePlanBean)
            }

            R.id.apply_right_now_tv -> {
                // A missing seasonId is sent as -1.
                menuManager.applyCourse(viewModel.coursePlanBean.seasonId?.toInt() ?: -1)
            }

            R.id.change_level_tv -> {
                val studyLevelList = viewModel.coursePlanBean.levelList
                // With no levels nothing opens. The dialog reports the chosen key back through
                // setLevelInfo.
                if (studyLevelList.isNullOrEmpty()) {
                    return
                }
                LevelDialog.Builder(
                    this,
                    studyLevelList.toMutableList(),
                    viewModel.coursePlanBean.uniStr,
                    onChangeLevel = ::setLevelInfo
                ).build().show()
            }

            R.id.expandable_tv -> {
                // The toggle is applied first, so the header text is chosen from the new expanded
                // state.
                binding.expandableContent.setExpanded(!binding.expandableContent.isExpanded, true)
                binding.headerText.text =
                    resources.getString(if (binding.expandableContent.isExpanded) R.string.course_info_close else R.string.course_info_open)

            }

            R.id.course_download_tv -> {
                // Edit mode lets the adapter track selections. The panel slides up and
                // pull-to-refresh is disabled.
                courseTrainingListAdapter.setEditMode(true)
                animateDownloadPanel(true)
            }

            R.id.cancel_download_btn -> {
                courseTrainingListAdapter.setEditMode(false)
                animateDownloadPanel(false)
            }

            R.id.confirm_download_btn -> {
                // The selection is read before edit mode is turned off. The download starts only
                // in the animation end action, after the panel has hidden.
                val trainings = courseTrainingListAdapter.getSelectedItems()
                courseTrainingListAdapter.setEditMode(false)
                animateDownloadPanel(false) {
                    // 动画完成后在主线程开始下载
                    downloadHandouts(trainings)
                }
            }
        }
    }

    // 处理课程点击
    private fun handleTrainingClick(bean: TrainingBean, isListening: Boolean) {
        // The decision runs in this order: a serviceStatus of 0, 1, 5 or 6 plays at once;
        // otherwise saleType2 0 plays; otherwise only a training with selectState 1 plays, and any
        // other goes to the catalog manager. For example, serviceStatus 2, saleType2 1 and
        // selectState 0 leads to selectTraining(bean, needChange).
        val classId = bean.trainingId ?: return
        // Stored before branching, because the play may happen later through the catalog manager's
        // onStartTraining callback.
        isListenMode = isListening

        // 处理不同状态的点击行为
        when {
            listOf(0, 1, 5, 6).contains(bean.serviceStatus) -> {
                playTraining(bean)
            }

            viewModel.saleType2 == 0 -> {
                playTraining(bean)
            }

            else -> {
                val isSelected = bean.selectState == 1
                if (isSelected) {
                    playTraining(bean)
                } else {
                    // needChange is computed from the plan and passed with the selection, so the
                    // manager decides whether a catalog change is required.
                    CoursePlanUtils.needChange(viewModel.coursePlanBean).also { needChange ->
                        catalogChangeManager.selectTraining(bean, needChange)
                    }
                }
            }
        }
    }

    //显示课程信息
    @SuppressLint("SetTextI18n")
    private fun showCourseInfo() {
        // Renders the header for an active plan. Fixed-time plans show progress and validity
        // dates. Other plans show arrangement and suggested date rows, each hidden when its value
        // is empty.
        updateRightImageVisibility()
        val coursePlanBean = viewModel.coursePlanBean
        // For a fixed-time plan, the course name is followed only by a space with no level name.
        binding.footerText.text = coursePlanBean.courseName + " " +
                if (coursePlanBean.isFixTime != true) coursePlanBean.levelName else ""
        //状态信息
        if (coursePlanBean.isFixTime == true) {
            binding.iconImage.visibility = View.VISIBLE
            binding.actionText.visibility = View.VISIBLE
            // The progress text shows done count over service count, for example 3/10.
            binding.actionText.text = "已完成：${coursePlanBean.doneNum}/${coursePlanBean.serviceNum}次"
        } else {
            if (coursePlanBean.arrangement.isNullOrEmpty()) {
                binding.iconImage.visibility = View.GONE
                binding.actionText.visibility = View.GONE
            } else {
                binding.iconImage.visibility = View.VISIBLE
                binding.actionText.visibility = View.VISIBLE
                binding.actionText.text = "当前安排：${coursePlanBean.arrangement}"
            }
        }
        //时间信息
        if (coursePlanBean.isFixTime == true) {
            binding.priceText.visibility = View.VISIBLE
            binding.arrowImage.visibility = View.VISIBLE
            binding.priceText.text =
                "课程有效日期：${coursePlanBean.startDay} - ${coursePlanBean.endDay}"
        } else {
            if (coursePlanBean.studyDate.isNullOrEmpty()) {
                binding.priceText.visibility = View.GONE
                binding.arrowImage.visibility = View.GONE
            } else {
                binding.priceText.visibility = View.VISIBLE
                binding.arrowImage.visibility = View.VISIBLE
                binding.priceText.text =
                    "建议学习日期：${coursePlanBean.studyDate}"
            }
        }

        //底部信息
        binding.stateButton.visibility = View.GONE
        // The download entry is shown only if some loaded training canDownload, and it is hidden
        // for an empty list. This reads the adapter, so it must run after setList, as
        // applyTrainingList does.
        val hasDownloadable =
            courseTrainingListAdapter.data
                .any { it.canDownload() }
        binding.stateTextThird.visibility = if (hasDownloadable) View.VISIBLE else View.GONE
    }

    private fun addFooterView() {
        // The footer is added once. Later refreshes find it already present.
        if (!courseTrainingListAdapter.hasFooterLayout()) {
            val layoutFootView =
                LayoutInflater.from(this).inflate(
                    R.layout.item_course_info_footer,
                    binding.listView,
                    false
                )
            courseTrainingListAdapter.addFooterView(layoutFootView)
        }
    }

    private fun scrollToCurrentTraining() {
        // 避免重复滚动
        if (isScrollScheduled) return

        //定位当前课程
        val targetTraining = viewModel.selectedTraining ?: viewModel.activeTraining
        targetTraining ?: return
        isScrollScheduled = true

        var scrollPosition = courseTrainingListAdapter.getItemPosition(targetTraining)
        viewModel.selectedTraining = null
        // The scroll is posted so the list has laid out the new data first. The index is checked
        // against data size, then shifted by the header count; for example, index 3 with one
        // header becomes position 4.
        binding.listView.post {
            isScrollScheduled = false
            if (scrollPosition < 0 || scrollPosition >= courseTrainingListAdapter.data.size) return@post
            scrollPosition += courseTrainingListAdapter.headerLayoutCount
            binding.listView.scrollToPosition(scrollPosition)
            // A second post waits for the layout after scrollToPosition, so the item view can be
            // found. Its top plus the list's top gives the offset for the outer scroll container.
            // If the view is not found, no outer scroll happens.
            binding.listView.post {
                val viewByPosition =
                    binding.listView.layoutManager?.findViewByPosition(scrollPosition)
                viewByPosition?.let {
                    val top = binding.listView.top + it.top
                    binding.scrollContainer.smoothScrollTo(0, top)
                }
            }
        }
    }

    /**
     * Turning loading off also ends any pull refresh and dismisses LoadingManager, including the
     * one shown for an exam request.
     */
    private fun setLoadingState(isLoading: Boolean) {
        if (isLoading) {
            binding.stateHeader.showLoading()
            binding.stateTextThird.visibility = View.GONE
        } else {
            binding.refreshLayout.finishRefresh()
            LoadingManager.dismiss()
            binding.stateHeader.showContent()
        }
    }

    private fun applyTrainingList(catalogList: List<TrainingBean>, isChangeCatalog: Boolean?) {
        // An empty list shows the empty view and returns before the managers or header are
        // updated, so they keep the previous list.
        if (catalogList.isEmpty()) {
            showEmptyState("没有课程数据")
            return
        }
        // Order matters here: restoreLevel renders the header, which reads the adapter data set
        // just above.
        courseTrainingListAdapter.setList(catalogList)
        addFooterView()
        scrollToCurrentTraining()
        restoreLevel()
        // 更新目录和菜单
        updateCatalogData(catalogList)
        menuManager.setActiveTraining(viewModel.activeTraining)
        // After a catalog change, the first training the catalog manager reports as selected
        // starts playing. If none is selected, nothing plays.
        if (isChangeCatalog == true) {
            val firstSelectTraining = catalogChangeManager.getFirstSelectTraining() ?: return
            playTraining(firstSelectTraining)
        }
    }

    private fun updateCatalogData(catalogList: List<TrainingBean>) {
        // The catalog manager receives the current list together with the plan's reservationId and
        // saleType2.
        catalogChangeManager.setTrainingList(catalogList, viewModel.coursePlanBean.reservationId)
        catalogChangeManager.setSaleType(viewModel.saleType2)
    }

    private fun initCatalogManager() {
        // onRefreshData forwards its argument to getCoursePlanInfo. Catalog-triggered plays go
        // through the same playTraining as taps.
        catalogChangeManager = ChangeCourseCatalogManager(
            this,
            this,
            onStartTraining = { playTraining(it) },
            onRefreshData = {
                viewModel.getCoursePlanInfo(it)
            }
        )
    }

    private fun initMenuManager() {
        // trainingList is a lambda, so the menu reads the adapter's data at call time rather than
        // a copy taken here.
        menuManager = CoursePlanMenuManager(
            this,
            this,
            coursePlanBean = viewModel.coursePlanBean,
            trainingList = { courseTrainingListAdapter.data },
            onFinish = {
                finish()
            }
        )
    }

    private fun observeRefreshEvents() {
        // Another screen can post this event. It both asks the plan list to refresh and refetches
        // this plan.
        LiveEventBus.get<Any>("refresh_course_plan_info")
            .observe(this) {
                LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
                viewModel.getCoursePlanInfo()
            }
    }

    private fun observeUiState() {
        // setLoadingState runs before the error checks, so loading ends on every state. An
        // errorState is reported and shown in the header. An errorMsg stops processing without an
        // error view. Only a state with neither applies its training list.
        viewModel.uiState.observe(this) { state ->
            // 只处理当前请求的状态
            if (state.timeStamp != viewModel.timeStamp) return@observe
            // 设置加载状态
            setLoadingState(state.isLoading)
            // The report carries the exception's code and message, with a fixed fallback text when
            // the message is null.
            state.errorState?.let { exception ->
                CrashReportCenter.reportCoded(
                    "custom course info fail",
                    "定制学详情加载失败",
                    exception.code,
                    exception.msg ?: "加载失败",
                    exception,
                    linkedMapOf(),
                )
                binding.stateHeader.showError(exception)
                return@observe
            }
            state.errorMsg?.let {
                return@observe
            }
            // 处理课程数据
            state.trainingList?.let { catalogList ->
                applyTrainingList(catalogList, state.needStartTraining)
            }
        }
    }

    private fun onCourseResultReceived(result: ActivityResult) {
        // The result's contents are not read. Any return from a launched screen counts as a reason
        // to refresh.
        LiveEventBus.get<Boolean>("refresh_course_plan_list").post(true)
        viewModel.getCoursePlanInfo()
    }

    private fun playTraining(training: TrainingBean) {
        // saleType2 1 maps to lessonType 32 and ctype 4, 2 maps to 34 and 5, and any other value
        // maps to 30 and 3.
        val lessonType = when (viewModel.saleType2) {
            1 -> 32
            2 -> 34
            else -> 30
        }
        val ctype = when (viewModel.saleType2) {
            1 -> 4
            2 -> 5
            else -> 3
        }
        // A serviceStatus of 0, 1, 5 or 6 adds one. For example, saleType2 2 with serviceStatus 5
        // gives 35.
        val finalLessonType = if (listOf(0, 1, 5, 6).contains(training.serviceStatus)) {
            lessonType + 1
        } else {
            lessonType
        }
        // Level keys A to D map to 1 to 4. Any other key, or a null key, maps to 5.
        val levelKey = training.levelKey?.run {
            when (this) {
                "A" -> 1
                "B" -> 2
                "C" -> 3
                "D" -> 4
                else -> 5
            }
        } ?: 5
        // A null trainingId is sent as 0. isFixTime is true only for a fixed-time plan whose
        // saleType2 is above 0. isBest follows the plan's isFixTime, with null treated as false.
        val trainingInfo = Training(
            training.trainingId ?: 0,
            training.serviceId,
            training.levelKey,
            training.startTime,
            training.endTime,
            paperId = training.paperId,
            bookOrder = training.bookOrder,
            reservationId = viewModel.coursePlanBean.reservationId,
            serviceStatus = training.serviceStatus,
            trainingType = training.trainingType,
            isFixTime = viewModel.coursePlanBean.isFixTime == true && viewModel.saleType2 > 0,
            isBest = viewModel.coursePlanBean.isFixTime ?: false,
            isListenTraining = isListenMode
        )
        // playName is the trimmed study content, or empty. A missing subjectId becomes 0.
        val lesson = PlayLesson(
            "",
            "",
            0,
            training.trainingId.toString(),
            "",
            ctype,
            finalLessonType,
            levelKey,
            playName = training.studyContent?.trim() ?: "",
            subjectId = viewModel.coursePlanBean.subjectId?.toInt() ?: 0,
            training = trainingInfo,
            gradeName = viewModel.coursePlanBean.gradeCh
        )
        // Entry is reported to the view model before the player opens.
        viewModel.uploadEnterTraining(training)

        PlayerUtils.playLesson(
            this,
            lesson,
        )
    }

    private fun animateDownloadPanel(show: Boolean, action: (() -> Unit)? = null) {
        // Showing the panel hides the download entry and disables pull-to-refresh. Hiding it
        // re-enables both.
        binding.stateTextThird.visibility = if (show) View.GONE else View.VISIBLE
        binding.refreshLayout.setEnableRefresh(!show) // 展开时禁用刷新
        // 计算目标位置：展开时为0，收起时为初始位置
        val targetY = if (show) 0f else binding.contentLayout.height.toFloat()

        binding.contentLayout.animate()
            .translationY(targetY) // 使用计算后的目标位置
            .setDuration(300)
            .withEndAction {
                // The caller's action runs before the bottom margin is reset on hide.
                action?.invoke()
                // 收起动画结束后再恢复底部边距
                if (!show) {
                    setBottomMargin(0)
                }
            }
            .start()

        if (show) {
            // 重置contentLayout的translationY，确保从初始位置开始动画
            if (binding.contentLayout.translationY == 0f) {
                binding.contentLayout.translationY = binding.contentLayout.height.toFloat()
            }
            setBottomMargin(binding.contentLayout.height) // 动画开始前设置边距
        }
    }

    private fun updateRightImageVisibility() {
        // The menu icon needs all four conditions: an active plan, a state other than CANCELED, a
        // last training not marked isClassEnd, and isFixTime true. An empty list counts as not
        // ended.
        val canDisplay =
            viewModel.coursePlanBean.isActive && viewModel.coursePlanBean.courseState != CoursePlanBean.CANCELED &&
                    !(courseTrainingListAdapter.data
                        .lastOrNull()?.isClassEnd ?: false) && viewModel.coursePlanBean.isFixTime == true
        binding.stateHeader.rightImage.visibility = if (canDisplay) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each manager is released only if initialized, since initObserver can finish the screen
        // before creating them.
        if (::catalogChangeManager.isInitialized) catalogChangeManager.release()
        if (::menuManager.isInitialized) menuManager.release()
        viewModel.cancelTimer()
    }

    private fun setLevelInfo(levelKey: String) {
        // A key matching no level, or a null level list, changes nothing. On a match, levelName is
        // also written to the plan, so later footer text uses it.
        viewModel.coursePlanBean.levelList?.find { it.key == levelKey }?.let {
            binding.tipText.text = it.introduction
            binding.bottomText.text = it.name
            viewModel.coursePlanBean.levelName = it.name
        }
    }

    private fun restoreLevel() {
        // The stored key is read from MMKV under a name built from the username and the plan's
        // uniStr. The plan's own levelKey takes priority over it.
        val levelKey = MmkvStore
            .getString("sp_plan_course_level_key${UserUtils.getInstance().username}${viewModel.coursePlanBean.uniStr}")
            ?: ""
        setLevelInfo(levelKey = viewModel.coursePlanBean.levelKey ?: levelKey)
        // The header renderer is chosen by isActive: active plans use showCourseInfo, the others
        // use showUnfixedCourseInfo.
        if (viewModel.coursePlanBean.isActive) {
            showCourseInfo()
        } else {
            showUnfixedCourseInfo()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showUnfixedCourseInfo() {
        val coursePlanBean = viewModel.coursePlanBean
        // Renders the header for an inactive plan. Fixed-time plans show the session count at 90
        // minutes each, and non-fixed plans show the arrangement.
        val text = if (coursePlanBean.isFixTime != true) {
            "当前安排：${coursePlanBean.arrangement}"
        } else {
            "学习安排：共${coursePlanBean.serviceNum}次，每次90分钟"
        }
        binding.actionText.text = text
        if (coursePlanBean.isFixTime != true) {
            if (coursePlanBean.studyDate.isNullOrEmpty()) {
                binding.priceText.visibility = View.GONE
                binding.arrowImage.visibility = View.GONE
            } else {
                binding.priceText.visibility = View.VISIBLE
                binding.arrowImage.visibility = View.VISIBLE
                binding.priceText.text =
                    "课程有效日期：${coursePlanBean.studyDate}"
            }
        } else {
            // For fixed-time plans, the date text is set without changing the row's visibility.
            binding.priceText.text =
                "课程有效日期：${coursePlanBean.startDay} - ${coursePlanBean.endDay}"
        }
        // The state button is shown only for UN_ACTIVE.
        binding.stateButton.visibility =
            if (coursePlanBean.courseState != null && coursePlanBean.courseState == CoursePlanBean.UN_ACTIVE) View.VISIBLE else View.GONE
        // The download entry stays hidden for inactive plans.
        binding.stateTextThird.visibility = View.GONE
    }

    fun downloadHandouts(trainings: List<TrainingBean>) {
        // An empty selection shows a toast and returns before any mapping.
        if (trainings.isEmpty()) {
            ToastUtils.show("没有选择课程")
            return
        }
        // Trainings that cannot download are dropped. Null md5, URL, name or content become empty
        // strings, and every item starts with downloadState 0.
        val downloadItems = trainings.mapNotNull { training ->
            if (training.canDownload()) {
                DownloadItem(
                    groupId = training.handoutMd5 ?: "",
                    downloadState = 0,
                    url = training.handoutUrl ?: "",
                    filePath = training.handoutName ?: "",
                    alias = training.studyContent ?: ""
                )
            } else {
                null
            }
        }
        if (downloadItems.isEmpty()) {
            ToastUtils.show("没有可下载的课程")
            return
        }
        // The items are copied into an ArrayList for the HandoutBean, whose second argument is
        // passed as null.
        val handoutBean = HandoutBean(ArrayList<DownloadItem>().apply { addAll(downloadItems) }, null)
        HandoutsDownloadActivity.start(this, handoutBean,
            title = viewModel.coursePlanBean.courseName)
    }


    private fun showEmptyState(message : String) {
        // The error layout is reused as an empty view, with the subtitle hidden and a fixed top
        // margin on the icon.
        val errorBinding = DataBindingUtil.inflate<ImageTwoTextBinding>(
            LayoutInflater.from(this),
            R.layout.layout_view_state_error,
            binding.listView,
            false
        )
        // 创建错误视图
        val errorView = errorBinding.root
        errorBinding.iconImage.setImageResource(R.drawable.empty_icon_image)
        errorBinding.titleText.text = message
        errorBinding.subtitleText.visibility = View.GONE
        errorBinding.iconImage.topMargin = 60f
        // The empty view is set before the list is cleared, so the adapter has it ready once its
        // data is empty.
        courseTrainingListAdapter.setEmptyView(errorView)

        // 清空数据
        courseTrainingListAdapter.setList(emptyList())
    }

    private fun setBottomMargin(margin: Int) {
        // The margin is changed on the existing params, then reassigned so the refresh layout lays
        // itself out again.
        val params = binding.refreshLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = margin
        binding.refreshLayout.layoutParams = params
    }
}
