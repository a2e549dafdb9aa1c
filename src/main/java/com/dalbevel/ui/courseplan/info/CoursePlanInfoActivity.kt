/*
 * Shows one course plan with its list of trainings and routes each training action to playback, a
 * content-selection dialog or a follow-up screen. initView takes the plan from the launch intent,
 * stores it in the view model and subscribes to the view model's result streams. initListener then
 * builds the adapter, wires clicks and refresh, and starts the first load through
 * getCoursePlanInfo. It reads viewModel.coursePlanBean, so initView must run first. When
 * trainingListLive delivers, the adapter and header are refilled. Give-up, catalog selection and
 * apply flows each send a request and handle the reply in the matching observer, so every screen
 * change happens inside those callbacks.
 */
package com.dalbevel.ui.courseplan.info

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import app.base.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.jd100.R
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.model.HandoutBean
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Training
import com.dalbevel.ui.courseplan.info.apply.BeforeApplyActivity
import com.dalbevel.ui.courseplan.info.apply.CoursePlanApplyActivity
import com.dalbevel.ui.courseplan.info.change.ChangeClassActivity
import com.dalbevel.ui.courseplan.info.change.ChangeLevelActivity
import com.dalbevel.ui.courseplan.info.change.ChangePeriodTimeActivity
import com.dalbevel.ui.courseplan.info.change.ChangeStudyContentActivity
import com.dalbevel.ui.courseplan.info.change.MakeUpActivity
import com.dalbevel.ui.courseplan.info.change.PlanMenuPpw
import com.dalbevel.ui.courseplan.info.exam.CoursePlanExamTestActivity
import com.dalbevel.ui.courseplan.info.proxyapply.ProxyApplyActivity
import com.dalbevel.ui.courseplan.info.ranking.CoursePlanRankingListActivity
import com.dalbevel.ui.handout.HandoutsDownloadActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.UserUtils
import com.dalbevel.utils.dpToPx
import common.CoursePlanUtils as Colors
import app.common.MmkvStore
import app.courseplan.CoursePlanLevelsDialog as CoursePlanInfoLevelDialog
import app.databinding.ExpandableHeadBinding
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.plan.GiveUpPlanDialog
import app.plan.PlanActionCallback as PlanMenuListener
import app.courseplan3.formatTimeRange
import app.courseplan3.getDisplayName
import app.util2.ClickThrottle
import app.util2.ToastUtils
import app.util2.TimeUtil
import app.courseplan.TrainingPlanAdapter as Adapter

/**
 * Also serves as the click listener for the header views and the "more" icon, dispatching on view
 * id in onClick.
 */
class CoursePlanInfoActivity : BaseActivity<ExpandableHeadBinding, CoursePlanInfoViewModel>(), View.OnClickListener {

    /**
     * Created in initListener. The trainingListLive observer calls setList on it, so no list
     * result may be delivered before initListener has run.
     */
    private lateinit var courseTrainingListAdapter: Adapter
    /**
     * Built on the first tap of the "more" icon and reused for later taps, so its listener is
     * wired only once.
     */
    private var rightPpw: PlanMenuPpw? = null
    /**
     * Assigned only when hasStartedLive reports success. The giveUpLive observer dismisses it,
     * which relies on that earlier assignment.
     */
    private lateinit var giveUpCoursePlanDialog: GiveUpPlanDialog

    /**
     * Handed to the adapter. Every action except download is dropped when ClickThrottle.check
     * reports a repeat of the same key within 500 ms.
     */
    private val onClickItemListener = object : Adapter.TrainingActionListener {
        override fun onEnter(trainingBean: TrainingBean) {
            if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$onClickItemListener\$1startListen(Lcom/dalbevel/model/courseplan/TrainingBean;)V", 500)) return
            handleTrainingClick(trainingBean)
        }

        override fun onAdjust(index: Int) {
            if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$onClickItemListener\$1changeStudyContent(I)V", 500)) return
            // Does nothing until a list has loaded and holds at least one training.
            val trainings = viewModel.trainingListLive.value?.data() ?: return
            if (trainings.isEmpty()) return
            // For a nonzero saleType, only the tapped training is used. Its catalog is requested
            // with false as the second argument, where handleTrainingClick passes true, and it
            // becomes currentTraining for the menu actions.
            if (viewModel.saleType != 0) {
                viewModel.trainingListLive.value?.data()?.get(index)?.let { training ->
                    training.trainingId?.toInt()?.let {
                        viewModel.getTrainingCatalog(it, false)
                    }
                    viewModel.currentTraining = training
                }
            } else {
                // For saleType 0, the tapped training and all later ones are passed on. For
                // example, with five trainings and index 2, items 2, 3 and 4 go to
                // ChangeStudyContentActivity.
                val currentTrainings = arrayListOf<TrainingBean>()
                viewModel.trainingListLive.value?.data()!!.forEachIndexed { i, training ->
                    if (i >= index) {
                        currentTrainings.add(training)
                    }
                }
                // A null reservationId becomes -1 here, as it does in the other launch calls in
                // this class.
                val reservationId = viewModel.coursePlanBean.reservationId?.toInt() ?: -1
                ChangeStudyContentActivity.start(
                    this@CoursePlanInfoActivity,
                    reservationId,
                    index, currentTrainings
                )
            }
        }

        override fun onMakeUp(index: Int) {
            if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$onClickItemListener\$1makeUpLesson(I)V", 500)) return
            // The adapter index is forwarded as is, alongside the plan's season and reservation
            // ids. Each id becomes -1 when null.
            val seasonId = viewModel.coursePlanBean.seasonId?.toInt() ?: -1
            val reservationId = viewModel.coursePlanBean.reservationId?.toInt() ?: -1
            MakeUpActivity.start(
                this@CoursePlanInfoActivity,
                index,
                seasonId,
                reservationId
            )
        }

        // Not throttled. A missing or empty handoutMd5 stops the download with a toast before
        // anything else runs.
        override fun onDownload(trainingBean: TrainingBean) {
            val handoutMD5 = trainingBean.handoutMd5
            if (handoutMD5.isNullOrEmpty()) {
                ToastUtils.show("下载信息异常")
                return
            }
            // Builds the download alias: a fixed sentence when studyContent is empty, otherwise
            // the content itself. A non-empty levelName is then prefixed, so levelName "B" with
            // content "x" gives "【B】x".
            var shortContentInfo =
                if (trainingBean.studyContent.isNullOrEmpty()) {
                    "教研老师精心挑选内容，根据自己学校进度个性化选择学习内容"
                } else {
                    trainingBean.studyContent
                }
            if (!trainingBean.levelName.isNullOrEmpty()) {
                shortContentInfo = "【${trainingBean.levelName}】$shortContentInfo"
            }
            // If handoutUrl or handoutName is null, the ?: return inside the arguments leaves
            // onDownload without opening the download screen.
            HandoutsDownloadActivity.start(
                this@CoursePlanInfoActivity, HandoutBean(
                    arrayListOf(
                        DownloadItem(
                            handoutMD5,
                            url = trainingBean.handoutUrl ?: return,
                            alias = shortContentInfo ?: "",
                            filePath = trainingBean.handoutName ?: return
                        )
                    ), null
                ), title = viewModel.coursePlanBean.courseName
            )
        }
    }

    /**
     * Used by pull-to-refresh. It skips showLoading because the swipe indicator is already
     * showing, and the list observer clears isRefreshing.
     */
    private fun reloadTrainings() {
        viewModel.getCoursePlanInfo()
    }

    /**
     * Retry from the state layout's error view, which reloads with the full loading state.
     */
    private fun retryLoad() {
        loadTrainingList()
    }

    private fun loadTrainingList() {
        binding.stateLayout.showLoading()
        viewModel.getCoursePlanInfo()
    }

    /** 处理分类项点击时的行为（进入或其他模式操作）。 */
    private fun handleTrainingClick(trainingBean: TrainingBean) {
        // The whole dispatch is skipped when trainingId is null.
        trainingBean.trainingId?.let {
            // Branch order matters. A training that can play back, any training under saleType 0,
            // and one with selectState 1 all play directly, before currentTraining is touched or
            // any index is checked.
            when {
                trainingBean.canPlayBack() -> {
                    playTraining(trainingBean)
                }

                viewModel.saleType == 0 -> {
                    playTraining(trainingBean)
                }

                trainingBean.selectState == 1 -> {
                    playTraining(trainingBean)
                }

                else -> {
                    // Set before any catalog request or dialog, so clickChangeLevel and
                    // clickChangeVersion find a training afterwards.
                    viewModel.currentTraining = trainingBean
                    when {
                        // saleType 1 and 2 always fetch the catalog, whatever the trainingIndex.
                        // The index branches below therefore apply only to saleType values other
                        // than 0, 1 and 2.
                        viewModel.saleType == 1 || viewModel.saleType == 2 -> {
                            trainingBean.trainingId?.let {
                                viewModel.getTrainingCatalog(
                                    it.toInt(), true
                                )
                            }
                        }

                        // Index 7 plays when trainingType is 2 and otherwise asks through the
                        // mid/end-term dialog.
                        trainingBean.trainingIndex == 7 -> {
                            if (trainingBean.trainingType == 2) {
                                playTraining(trainingBean)
                            } else {
                                showMidEndTermDialog(trainingBean)
                            }
                        }

                        // Index 8 inverts the index-7 check. A trainingType other than 2 fetches
                        // the catalog. Type 2 plays when Colors.needChange holds for the plan and
                        // otherwise opens the dialog.
                        trainingBean.trainingIndex == 8 -> {
                            if (trainingBean.trainingType != 2) {
                                viewModel.getTrainingCatalog(
                                    trainingBean.trainingId?.toInt() ?: return,
                                    true
                                )
                            } else if (Colors.needChange(viewModel.coursePlanBean)) {
                                playTraining(trainingBean)
                            } else {
                                showMidEndTermDialog(trainingBean)
                            }
                        }

                        // Index 9 plays for trainingType 2 and otherwise fetches the catalog
                        // directly, with no dialog.
                        trainingBean.trainingIndex == 9 -> {
                            if (trainingBean.trainingType == 2) {
                                playTraining(trainingBean)
                            } else {
                                trainingBean.trainingId?.let { id ->
                                    viewModel.getTrainingCatalog(
                                        id.toInt(),
                                        true
                                    )
                                }
                            }
                        }

                        // Indexes 15 and 16 mirror 7 and 9 but compare trainingType with 3 instead
                        // of 2.
                        trainingBean.trainingIndex == 15 -> {
                            if (trainingBean.trainingType == 3) {
                                playTraining(trainingBean)
                            } else {
                                showMidEndTermDialog(trainingBean)
                            }
                        }

                        trainingBean.trainingIndex == 16 -> {
                            if (trainingBean.trainingType == 3) {
                                playTraining(trainingBean)
                            } else {
                                trainingBean.trainingId?.let { id ->
                                    viewModel.getTrainingCatalog(id.toInt(), true)
                                }
                            }
                        }

                        else -> {
                            // Any other index fetches the catalog, whose reply opens
                            // SelectContentDialog through trainingCatalogLive.
                            trainingBean.trainingId?.let { viewModel.getTrainingCatalog(it.toInt(), true) }
                        }
                    }
                }
            }
        }
    }

    /**
     * Confirm action of the give-up dialog. The loading shown here is dismissed by the giveUpLive
     * or errorLive observer.
     */
    private fun onEnsureGiveUpListener() {
        LoadingManager.attach(this@CoursePlanInfoActivity).showDefaultLoading()
        viewModel.coursePlanGiveUpService()
    }

    /**
     * Dims the whole window while the menu popup is open. The popup's dismiss listener restores
     * 1f.
     */
    private fun setWindowAlpha(f: Float) {
        val params = window.attributes
        params.alpha = f
        window.attributes = params
    }

    private fun setLevelInfo(key: String) {
        // Looks up the level by key. A null levelList or an unknown key leaves the header text and
        // levelName unchanged.
        val levelBean = viewModel.coursePlanBean.levelList?.find { it.key == key }
        if (levelBean != null) {
            binding.tvDate.text = levelBean.introduction
            binding.tvEmpty.text = levelBean.name
            // Writes the chosen name back into the plan bean so later screens that receive the
            // bean see it.
            viewModel.coursePlanBean.levelName = levelBean.name

        }
    }

    private fun initLevelInfo() {
        // The stored key is scoped by username and the plan's uniStr. It is only a fallback: the
        // bean's own levelKey wins when not null, and an empty string is used when neither exists.
        val levelKey = MmkvStore.getString(
            "sp_plan_course_level_key" + UserUtils.instance.username + viewModel.coursePlanBean.uniStr
        ) ?: ""
        setLevelInfo(viewModel.coursePlanBean.levelKey ?: levelKey)
        // Active plans show progress. Inactive plans show the summary from bindCourseInfo.
        if (viewModel.coursePlanBean.isActive) {//激活
            showCourseProgress()
        } else {//未激活
            bindCourseInfo()
        }
    }

    /** 四科选科流程，如果已包含4科计划 */
    private fun showSubjectLimitDialog() {
        // Shown for errorLive code -10001. The message includes the name from getDisplayName().
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.worm_tip)
            .setMessage("${getDisplayName()}同学你好，你已制定4科计划学规划，不可以再规划更多的科目。")
            .setAutoDismiss(true)
            .setNegativeButton(R.string.i_know) { _, _ -> }
            .create()
            .show()
    }

    /** 错误弹窗 */
    private fun showErrorDialog(message: String) {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.worm_tip)
            .setMessage(message)
            .setAutoDismiss(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.i_know) { _, _ -> }
            .create()
            .show()
    }

    /** 正在申请放弃上课 */
    private fun showApplyGiveUpDialog() {
        CustomAlertDialog.AlertDialogBuilder(this)
            .setTitle(R.string.worm_tip)
            .setMessage("正在申请放弃中")
            .setAutoDismiss(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.i_know) { _, _ -> }
            .create()
            .show()
    }

    /** 动态更新“更多”图标的显示逻辑 */
    private fun updateRightImageVisibility(): Boolean {
        // The icon is hidden when the plan is inactive or canceled, or the first training
        // reports isClassEnd. The return value is isActive, not the visibility.
        val courseState = viewModel.coursePlanBean.courseState
        val trainings = viewModel.trainingListLive.value?.data()
        val isClassFinished = trainings?.firstOrNull()?.isClassEnd == true
        val isCanceled = courseState == CoursePlanBean.CANCELED
        val isActive = viewModel.coursePlanBean.isActive
        // Runs before and after loading. Before the first list arrives, trainings is null, so only
        // the active and canceled checks can hide the icon.
        binding.stateLayout.rightImage.visibility =
            if (!isActive || isCanceled || isClassFinished) View.GONE else View.VISIBLE
        return isActive
    }

    /**
     * The callback treats index 8 the other way round. Continuing plays index 8 but changes other
     * trainings through changeMidEndTraining. Declining changes index 8 but fetches the catalog
     * for others, and leaves the lambda if trainingId is null.
     */
    private fun showMidEndTermDialog(trainingBean: TrainingBean) {
        MidEndTermDialog.Builder2(this@CoursePlanInfoActivity, trainingBean) { isContinue ->
            if (isContinue) {
                if (trainingBean.trainingIndex == 8) {
                    playTraining(trainingBean)
                } else {
                    viewModel.changeMidEndTraining(trainingBean)
                }
            } else {
                if (trainingBean.trainingIndex == 8) {
                    viewModel.changeMidEndTraining(trainingBean)
                } else {
                    viewModel.getTrainingCatalog(
                        trainingBean.trainingId?.toInt() ?: return@Builder2,
                        true
                    )
                }
            }
        }
            .build()
            .show()
    }

    @SuppressLint("SetTextI18n")
    fun showCourseProgress() {
        updateRightImageVisibility()
        binding.tvLeft.text = viewModel.coursePlanBean.courseName
        binding.tvCount.text =
            "已完成：${viewModel.coursePlanBean.doneNum}/${viewModel.coursePlanBean.serviceNum}次"
        viewModel.coursePlanBean.closeTime?.let {
            binding.tvStatus.text = "回放关闭日期：" +
                    TimeUtil.reformatDate(it, "yyyy-MM-dd HH:mm:ss", "yyyy年MM月dd日")
        }
        binding.tvHeaderTitle.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    private fun bindCourseInfo() {
        binding.tvCount.text =
            "共${viewModel.coursePlanBean.serviceNum}次，每次90分钟"
        binding.tvStatus.text = "回放关闭日期：" + TimeUtil.formatMillis(
            viewModel.coursePlanBean.saleCloseTime ?: 0L,
            "yyyy年MM月dd日"
        )
        binding.tvHeaderTitle.visibility =
            if (viewModel.coursePlanBean.courseState == CoursePlanBean.UN_ACTIVE) View.VISIBLE else View.GONE
    }

    /** 右上角弹出菜单，提供“更多”选项，包括难度/版本切换/时段调整/放弃课程 */
    private fun showRightPopWindow() {
        // The four menu callbacks map to level, version, period and give-up actions, each of which
        // applies its own click throttle.
        if (rightPpw == null) {
            rightPpw = PlanMenuPpw(this).apply {
                setListener(object : PlanMenuListener {
                    override fun onTertiaryAction() {
                        this@CoursePlanInfoActivity.clickChangeLevel()
                    }

                    override fun onSecondaryAction() {
                        this@CoursePlanInfoActivity.clickChangeVersion()
                    }

                    override fun onPrimaryAction() {
                        this@CoursePlanInfoActivity.clickChangePeriod()
                    }

                    override fun onToggle(isGiveUp: Boolean?) {
                        this@CoursePlanInfoActivity.clickGiveUpCourse(isGiveUp)
                    }
                })
                setOnDismissListener {
                    setWindowAlpha(1f)
                }
            }
        }
        // The give-up toggle is refreshed from isGiveUp on every show, because the popup instance
        // is reused.
        rightPpw?.setChecked(viewModel.coursePlanBean.isGiveUp)
        // Anchored under the "more" icon and raised by 10 dp.
        rightPpw?.showAsDropDown(
            binding.stateLayout.rightImage,
            0,
            -dpToPx(10f).toInt()
        )
        setWindowAlpha(0.75f)
    }

    /** 更改当前课程的难度级别 */
    private fun clickChangeLevel() {
        if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$showRightPopWindow\$2clickChangeLevel()V", 500)) return
        // currentTraining is set only by handleTrainingClick's fallback branch or by onAdjust with
        // a nonzero saleType. Until then this shows the error dialog instead of opening the level
        // screen.
        val currentTraining = viewModel.currentTraining
        if (currentTraining == null) {
            showErrorDialog("如当日已开始学习，不能再调整难度")
            return
        }
        ChangeLevelActivity.start(
            this@CoursePlanInfoActivity, viewModel.coursePlanBean,
            currentTraining.trainingId?.toInt() ?: -1
        )
    }

    /** 切换当前课程的学习版本 */
    private fun clickChangeVersion() {
        if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$showRightPopWindow\$2clickChangeVersion()V", 500)) return
        val currentTraining = viewModel.currentTraining
        if (currentTraining == null) {
            showErrorDialog("如当日已开始学习，不能再调整版本")
            return
        }
        ChangeClassActivity.start(
            this@CoursePlanInfoActivity, viewModel.coursePlanBean,
            currentTraining.trainingId?.toInt() ?: -1
        )
    }

    /** 调整上课时间或时段 */
    private fun clickChangePeriod() {
        if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$showRightPopWindow\$2clickChangePeriod()V", 500)) return
        // Unlike the level and version actions, this one uses the view model's upcoming training
        // rather than currentTraining.
        val nextTraining = viewModel.getUpcomingTraining()
        if (nextTraining == null) {
            showErrorDialog("如当日已开始学习，不能再调整时段")
            return
        }
        // Two labels are written into the bean before it is passed to ChangePeriodTimeActivity.
        // One is the next training's day and time range. The other combines the plan's cycleDayCh
        // with the first training's start and end times.
        viewModel.coursePlanBean.nextTrainingCycleDayAndPeriodTime =
            formatTimeRange(
                nextTraining.cycleDayCh, nextTraining.startTime,
                nextTraining.endTime
            )
        val firstTraining = viewModel.trainingListLive.value?.data()?.first()
        viewModel.coursePlanBean.allTrainingCycleDayAndPeriodTime =
            formatTimeRange(
                viewModel.coursePlanBean.cycleDayCh, firstTraining!!.startTime,
                firstTraining.endTime
            )
        ChangePeriodTimeActivity.start(
            this@CoursePlanInfoActivity, viewModel.coursePlanBean,
            nextTraining.trainingId?.toInt() ?: -1
        )
    }

    /** 处理放弃课程逻辑 */
    private fun clickGiveUpCourse(isGiveUp: Boolean?) {
        if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivity\$showRightPopWindow\$2clickGiveUpCourse(Ljava/lang/Boolean;)V", 500)) return
        // When a give-up is already pending, this only tells the user so. Otherwise the view model
        // checks whether the first training has started, and the answer arrives in hasStartedLive.
        if (isGiveUp == true) {
            showApplyGiveUpDialog()
        } else {
            viewModel.hasFirstTrainingStarted()
        }
    }

    //选科结果
    fun onSelectResult(selectIds: List<Int>, saveToServer: Boolean) {
        viewModel.selectCatalog(selectIds, saveToServer)
    }

    //跳转到播放页面
    private fun playTraining(bean: TrainingBean) {
        // Worked values: saleType 1 gives classType 4 and type 32, saleType 2 gives 5 and 34, and
        // any other value gives 3 and 30. A training that can play back adds 1, so saleType 1
        // playback sends type 33.
        val classType =
            if (viewModel.saleType == 1) 4 else if (viewModel.saleType == 2) 5 else 3
        var type = if (viewModel.saleType == 1) 32 else if (viewModel.saleType == 2) 34 else 30
        if (bean.canPlayBack()) {
            type += 1
        }
        val lesson = PlayLesson(
            "",
            "",
            0,
            bean.trainingId.toString(),
            "",
            classType,
            type,
            when (bean.levelKey) {
                "A" -> 1
                "B" -> 2
                "C" -> 3
                "D" -> 4
                else -> 5
            },
            playName = bean.studyContent?.toString()?.trim() ?: "",
            subjectId = viewModel.coursePlanBean.subjectId?.toInt() ?: 0,
            authCourseId = 0,
            gradeName = viewModel.coursePlanBean.gradeCh,
            training = Training(
                trainingId = bean.trainingId?.toInt() ?: 0,
                levelKey = bean.levelKey,
                startTime = bean.startTime,
                endTime = bean.endTime,
                bookOrder = bean.bookOrder,
                reservationId = viewModel.coursePlanBean.reservationId,
                serviceStatus = bean.serviceStatus,
                trainingType = bean.trainingType,
                inCurrentYear = viewModel.saleType > 0
            )
        )
        PlayerUtils.playLesson(
            this@CoursePlanInfoActivity,
            lesson
        )
    }

    override fun initView() {
        val bundle = intent
        // The bean comes from the extra written by start. Without it the activity finishes before
        // any observer is registered.
        val coursePlanBean = bundle.getParcelableExtra<CoursePlanBean>("coursePlanBean")
        if (coursePlanBean == null) {
            finish()
            return
        }
        viewModel.coursePlanBean = coursePlanBean
        viewModel.trainingListLive.observe(this@CoursePlanInfoActivity) { result ->
            binding.stateLayout.showContent()
            binding.refreshLayout.isRefreshing = false
            if (!result.isSuccess()) {
                binding.stateLayout.showError(result.error())
                return@observe
            }
            courseTrainingListAdapter.setList(result.data())
            initLevelInfo()
            // When the flag is true, the ongoing training, if any, starts playing as soon as the
            // list loads.
            val foBack = result.flag as Boolean
            if (foBack) {
                val training = viewModel.getOngoingTraining()
                training?.let {
                    playTraining(it)
                }
            }
        }
        viewModel.errorLive.observe(this@CoursePlanInfoActivity) { ex ->
            LoadingManager.dismiss()
            val code = ex.code
            when (code) {
                -10001
                -> showSubjectLimitDialog()
                -10002//错误信息
                -> ToastUtils.show(ex.msg)
                -10004 //去申请
                -> BeforeApplyActivity.start(
                    this@CoursePlanInfoActivity, viewModel.coursePlanBean,
                    viewModel.applyCheck
                )

                -10005
                -> CoursePlanApplyActivity.launch(
                    this@CoursePlanInfoActivity,
                    viewModel.coursePlanBean
                )

                -10006 //代申请
                -> {
                    // Leaves the observer without opening the proxy screen when applyCheck is
                    // null.
                    ProxyApplyActivity.start(
                        this@CoursePlanInfoActivity, viewModel.applyCheck
                            ?: return@observe
                    )
                }

                else -> ToastUtils.show(ex.msg)
            }
        }
        viewModel.hasStartedLive.observe(this@CoursePlanInfoActivity) { response ->
            if (response.isSuccess()) {
                val befb = viewModel.coursePlanBean
                // response.data() == 1 is passed as the dialog's flag. The dialog's confirm action
                // starts the give-up request.
                giveUpCoursePlanDialog = GiveUpPlanDialog.Builder2(
                    this,
                    befb.courseName ?: "", response.data() == 1,
                    {
                        onEnsureGiveUpListener()
                    }
                )
                    .build()
                giveUpCoursePlanDialog.show()
            } else {
                ToastUtils.show(response.error()?.msg)
            }
        }
        viewModel.giveUpLive.observe(this@CoursePlanInfoActivity) { response ->
            LoadingManager.dismiss()
            if (response.isSuccess()) {
                giveUpCoursePlanDialog.dismiss()

                // When the started check returned 2, the plan list is told to refresh and this
                // screen closes. Otherwise the info refresh event reloads this screen through the
                // subscriber below.
                if (viewModel.hasStartedLive.value?.data() == 2) {
                    LiveEventBus.get<Any>("refresh_course_plan_list").post(true)

                    finish()
                } else {
                    LiveEventBus.get<Any>("refresh_course_plan_info").post(true)
                }

            } else
                ToastUtils.show(response.error()?.msg)
        }
        viewModel.trainingCatalogLive.observe(this@CoursePlanInfoActivity) { response ->
            if (response.isSuccess()) {
                // flag is passed to the dialog as isMidEnd. Handling the selection goes back
                // through onSelectResult.
                val trainingCatalog = response.data()!!
                val isMidEnd = response.flag as Boolean
                SelectContentDialog.Builder(
                    this@CoursePlanInfoActivity, trainingCatalog,
                    { selectIds, save ->
                        onSelectResult(selectIds, save)
                    }, isMidEnd
                )
                    .create()
                    .show()
            } else {
                ToastUtils.show(response.error()?.msg)
            }
        }
        viewModel.selectCatalogLive.observe(this@CoursePlanInfoActivity) { response ->
            if (response.isSuccess()) {
                // A true flag suppresses the success toast. Only false shows "调整成功".
                val isClick = (response.flag) as Boolean
                if (!isClick)
                    ToastUtils.showSuccess("调整成功")
            } else {
                ToastUtils.show(response.error()?.msg)
            }
        }
        // Reloads this screen with the loading state whenever any sender posts the info refresh
        // event, including this activity's own giveUpLive observer.
        LiveEventBus.get<Any>("refresh_course_plan_info").observe(this) {
            binding.stateLayout.showLoading()
            viewModel.getCoursePlanInfo()
        }
    }

    override fun initListener() {
        // The return value, isActive, also drives setHasData. At this point the list has not
        // loaded yet.
        val isActive = updateRightImageVisibility()
        binding.stateLayout.rightImage.setOnClickListener(this)
        binding.setHasData(isActive)
        binding.setClickListener(this)
        // A null seasonType is passed to the adapter as an empty string.
        courseTrainingListAdapter = Adapter(onClickItemListener, viewModel.coursePlanBean.seasonType ?: "")
        binding.recyclerItems.adapter = courseTrainingListAdapter
        binding.refreshLayout.setColorSchemeResources(R.color.colorPrimary)
        binding.refreshLayout.setOnRefreshListener { reloadTrainings() }
        binding.tvLeft.text = viewModel.coursePlanBean.courseName
        binding.stateLayout.setRetryListener { retryLoad() }
        loadTrainingList()
    }

    override fun onClick(v: View?) {
        // A single throttle key covers every view click, so a tap on one view within 500 ms of
        // another is dropped.
        if (ClickThrottle.check("com/dalbevel/ui/courseplan/info/CoursePlanInfoActivityonClick(Landroid/view/View;)V", 500)) return
        when (v?.id) {
            R.id.right_img -> showRightPopWindow()
            R.id.exam_test_tv -> {
                CoursePlanExamTestActivity.start(
                    this,
                    viewModel.coursePlanBean.reservationId?.toInt() ?: -1
                )
            }

            R.id.ranking_tv -> {
                CoursePlanRankingListActivity.start(
                    this,
                    viewModel.coursePlanBean
                )
            }

            R.id.apply_right_now_tv -> {
                // The result arrives through errorLive, whose codes -10004, -10005 and -10006 open
                // the matching apply screens.
                LoadingManager.attach(this@CoursePlanInfoActivity).showDefaultLoading()
                viewModel.applyCheck(viewModel.coursePlanBean.seasonId?.toInt() ?: -1)
            }

            R.id.change_level_tv -> {
                // The level picker opens only when the plan has levels. The key picked is applied
                // through setLevelInfo.
                if (viewModel.coursePlanBean.levelList.isNullOrEmpty()) return
                CoursePlanInfoLevelDialog.Builder(
                    this@CoursePlanInfoActivity, viewModel.coursePlanBean.levelList!!.toMutableList(),
                    viewModel.coursePlanBean.uniStr
                ) { levelKey ->
                    setLevelInfo(levelKey)
                }.build().show()
            }

            R.id.expandable_tv -> {
                // Toggles the expandable body, then sets the label from the state read after the
                // toggle.
                if (binding.expandableBody.isExpanded) binding.expandableBody.collapse() else binding.expandableBody.expand()
                binding.tvMore.text =
                    resources.getString(if (binding.expandableBody.isExpanded) R.string.course_info_close else R.string.course_info_open)
            }


        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the view model's timer once the activity is destroyed.
        viewModel.cancelTimer()
    }

    override fun getLayoutId2(): Int {
        return R.layout.activity_plan_info
    }

    override fun getViewModelClass(): Class<CoursePlanInfoViewModel> {
        return CoursePlanInfoViewModel::class.java
    }

    companion object {
        /**
         * Stores the bean under "coursePlanBean", the key initView reads. Without it the activity
         * closes at once.
         */
        fun start(context: Context, bean: CoursePlanBean) {
            val intent = Intent(context, CoursePlanInfoActivity::class.java)
            intent.putExtra("coursePlanBean", bean)
            context.startActivity(intent)
        }
    }
}
