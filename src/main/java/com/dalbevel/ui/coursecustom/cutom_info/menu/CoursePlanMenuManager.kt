/*
 * Drives the options menu of a course plan screen: a popup whose three actions open the level,
 * version or period change screens, and whose toggle starts the give-up flow. Each action reads
 * its training from a view model shared through the lifecycle owner. Request results come back
 * through three LiveData streams observed in init, so their handlers run only while the owner is
 * active. The give-up flow runs in order: check whether the first training started, build the
 * confirm dialog from that result, submit the give-up, then post a refresh event or finish.
 */
package com.dalbevel.ui.coursecustom.cutom_info.menu

import android.app.Activity
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.dialog4.CustomAlertDialog
import app.dialog4.LoadingManager
import app.plan.GiveUpPlanDialog
import app.plan.PlanActionCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zenvaro.http.exception.ApiException
import com.zenvaro.jd100.R
import com.dalbevel.model.courseplan.CoursePlanBean
import com.dalbevel.model.courseplan.TrainingBean
import com.dalbevel.ui.courseplan.info.apply.BeforeApplyActivity
import com.dalbevel.ui.courseplan.info.apply.CoursePlanApplyActivity
import com.dalbevel.ui.courseplan.info.change.ChangeClassActivity
import com.dalbevel.ui.courseplan.info.change.ChangeLevelActivity
import com.dalbevel.ui.courseplan.info.change.ChangePeriodTimeActivity
import com.dalbevel.ui.courseplan.info.change.PlanMenuPpw
import com.dalbevel.utils.dpToPx
import app.courseplan3.formatTimeRange
import app.courseplan3.getDisplayName
import app.util2.ClickThrottle
import result.ApiResult
import app.util2.ToastUtils
import app.network.ApiResponse

// Handles the course plan popup menu, its dialogs and the view model interactions behind them
class CoursePlanMenuManager(
    private val activity: Activity,
    private val lifecycleOwner: LifecycleOwner,
    private val coursePlanBean: CoursePlanBean,
    private val trainingList: () -> List<TrainingBean>?,
    private val onFinish: () -> Unit
) : PlanActionCallback {

    /**
     * Created on first use, which is the first line of init, so a lifecycle owner that is not a
     * ViewModelStoreOwner fails when this class is constructed. ViewModelProvider returns the
     * instance scoped to that owner, so other users of the same owner share its state.
     */
    private val viewModel: CoursePlanMenuViewModel by lazy {
        val vmOwner = lifecycleOwner as? ViewModelStoreOwner
            ?: throw IllegalArgumentException("LifecycleOwner must be a ViewModelStoreOwner (Activity or Fragment)")
        ViewModelProvider(vmOwner).get(CoursePlanMenuViewModel::class.java)
    }

    /**
     * Kept between showMenu calls and reused; dismissMenus sets it to null so the next showMenu
     * builds a fresh popup.
     */
    private var planMenuPopup: PlanMenuPpw? = null
    /**
     * Holds the most recently built give-up dialog so a successful give-up or dismissMenus can
     * close it.
     */
    private var dialog: GiveUpPlanDialog? = null

    init {
        // Observe ViewModel events
        viewModel.hasFirstTrainingStartedResult.observe(lifecycleOwner) { result ->
            showFirstTrainingStartedDialog(result)
        }
        // Delivers the outcome of coursePlanGiveUpService, which onEnsureGiveUpListener starts.
        viewModel.giveUpResult.observe(lifecycleOwner) { result ->
            handleGiveUpResult(result)
        }
        // Both applyCheck outcomes and failed requests arrive here, and handleError branches on
        // the code.
        viewModel.errorData.observe(lifecycleOwner) { ex -> handleError(ex) }
    }

    fun dismissMenus() {
        // Dismissing the popup fires its dismiss listener, which restores full window alpha.
        planMenuPopup?.dismiss(); planMenuPopup = null
        dialog?.dismiss(); dialog = null
    }

    fun showMenu(anchorView: View) {
        if (planMenuPopup == null) {
            planMenuPopup = PlanMenuPpw(activity).also { ppw ->
                ppw.setListener(this)
                // Undoes the 0.75 dimming from showMenu however the popup closes.
                ppw.setOnDismissListener {
                    setWindowAlpha(1.0f)
                }
            }
        }
        // The checked state mirrors isGiveUp, and onToggle relies on it to tell a pending give-up
        // from a new one.
        planMenuPopup?.setChecked(coursePlanBean.isGiveUp)
        // Shown below the anchor and shifted up by 10 dp.
        planMenuPopup?.showAsDropDown(anchorView, 0, -dpToPx(10f).toInt())
        setWindowAlpha(0.75f)
    }

    /** Runs the apply check for the plan's sale; the outcome comes back through errorData (handleError). */
    fun applyCourse(saleId: Int) {
        viewModel.applyCheck(saleId)
    }

    /** The training the level/version/period actions and the give-up requests act on. */
    fun setActiveTraining(training: TrainingBean?) {
        viewModel.setTrainingInfo(training, coursePlanBean.reservationId)
    }

    /** Closes the popup and the give-up dialog when the screen goes away. */
    fun release() {
        dismissMenus()
    }

    fun selectTrainingItem(lastPosition: Int) {
        // LoadingManager.dismiss in handleError and handleGiveUpResult is what hides this loading.
        LoadingManager.attach(activity).showDefaultLoading()
        viewModel.selectItem(lastPosition)
    }

    override fun onPrimaryAction() {
        // Each action has its own throttle key, so a second tap of the same action within 500 ms
        // is ignored, while a tap on a different action is not.
        if (ClickThrottle.isFastClick("com/dalbevel/ui/coursecustom/cutom_info/menu/CoursePlanMenuManagerclickChangeLevel()V", 500L)) return
        val item = viewModel.getInProgressTraining()
        // A null in-progress training blocks the change with a tip dialog instead of opening
        // ChangeLevelActivity.
        if (item == null) {
            showTipDialog("如当日已开始学习，不能再调整难度")
            return
        }
        // A missing trainingId is passed as -1.
        ChangeLevelActivity.start(activity, coursePlanBean, item.trainingId ?: -1)
    }

    override fun onSecondaryAction() {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/coursecustom/cutom_info/menu/CoursePlanMenuManagerclickChangeVersion()V", 500L)) return
        val item = viewModel.getInProgressTraining()
        if (item == null) {
            showTipDialog("如当日已开始学习，不能再调整版本")
            return
        }
        ChangeClassActivity.start(activity, coursePlanBean, item.trainingId ?: -1)
    }

    override fun onTertiaryAction() {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/coursecustom/cutom_info/menu/CoursePlanMenuManagerclickChangePeriod()V", 500L)) return
        // Period changes act on the upcoming training, unlike the in-progress one used by the
        // level and version actions.
        val item = viewModel.getUpcomingTraining()
        if (item == null) {
            showTipDialog("如当日已开始学习，不能再调整时段")
            return
        }
        val nextTrainingCycleDayAndPeriodTime = formatTimeRange(item.weekZh, item.startTime, item.endTime)
        // These fields are written onto the shared coursePlanBean before it is passed to
        // ChangePeriodTimeActivity. If trainingList returns null or an empty list,
        // allTrainingCycleDayAndPeriodTime keeps its earlier value.
        coursePlanBean.nextTrainingCycleDayAndPeriodTime = nextTrainingCycleDayAndPeriodTime
        trainingList()?.firstOrNull()?.let { tn ->
            coursePlanBean.allTrainingCycleDayAndPeriodTime = formatTimeRange(coursePlanBean.cycleDayCh, tn.startTime, tn.endTime)
        }
        ChangePeriodTimeActivity.start(activity, coursePlanBean, item.trainingId ?: -1)
    }

    override fun onToggle(checked: Boolean?) {
        if (ClickThrottle.isFastClick("com/dalbevel/ui/coursecustom/cutom_info/menu/CoursePlanMenuManagerclickGiveUpCourse(Ljava/lang/Boolean;)V", 500L)) return
        // A pending give-up only shows a notice; otherwise the first-training check builds the give-up dialog.
        if (checked == true) {
            showGiveUpDialog()
        } else {
            viewModel.hasFirstTrainingStarted()
        }
    }

    private fun handleError(ex: ApiException) {
        LoadingManager.dismiss()
        // Only -10001, -10004 and -10005 get their own screens or dialogs; any other code shows
        // its error message as a toast.
        when (ex.code) {
            -10001 -> {
                CustomAlertDialog.AlertDialogBuilder(activity)
                    .setTitle(R.string.worm_tip)
                    .setMessage("${getDisplayName()}同学你好，你已制定4科计划学规划，不可以再规划更多的科目。")
                    .setAutoDismiss(true)
                    .setNegativeButton(R.string.i_know) { _, _ -> }
                    .create().show()
            }
            -10004 -> BeforeApplyActivity.start(activity, coursePlanBean, viewModel.applyCheck)
            -10005 -> CoursePlanApplyActivity.launch(activity, coursePlanBean)
            else -> ToastUtils.showToast(ex.errorMessage)
        }
    }

    private fun handleGiveUpResult(result: ApiResult<ApiResponse>) {
        LoadingManager.dismiss()
        if (result.isSuccess) {
            dialog?.dismiss()
            // True only when the stored first-training result has data equal to 2. That completed
            // case refreshes the plan list and finishes the screen; any other value, including a
            // null result, only refreshes the plan info.
            val isCompleted = viewModel.hasFirstTrainingStartedResult.value?.data?.let { it == 2 } ?: false
            if (isCompleted) {
                LiveEventBus.get<Any>("refresh_course_plan_list").post(true)
                onFinish.invoke()
            } else {
                LiveEventBus.get<Any>("refresh_course_plan_info").post(true)
            }
        } else {
            ToastUtils.showToast(result.exception?.errorMessage)
        }
    }

    private fun showFirstTrainingStartedDialog(result: ApiResult<Int>) {
        if (result.isSuccess) {
            val name = coursePlanBean.courseName ?: ""
            // Only data equal to 1 counts as started; null data counts as not started.
            val started = result.data?.let { it == 1 } ?: false
            // build() may return null, which leaves dialog null and shows nothing.
            dialog = GiveUpPlanDialog.Builder2(activity, name, started, this::onEnsureGiveUpListener).build()?.apply { show() }
        } else {
            ToastUtils.showToast(result.exception?.errorMessage)
        }
    }

    // Confirmed in the give-up dialog: show loading and submit the request
    private fun onEnsureGiveUpListener() {
        LoadingManager.attach(activity).showDefaultLoading()
        viewModel.coursePlanGiveUpService()
    }

    private fun setWindowAlpha(a: Float) {
        // The attributes must be assigned back to the window for the new alpha to take effect.
        val lp = activity.window.attributes
        lp.alpha = a
        activity.window.attributes = lp
    }

    private fun showTipDialog(tip: String) {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.worm_tip)
            .setMessage(tip)
            .setAutoDismiss(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.i_know) { i, _ -> }
            .create()
            .show()
    }

    private fun showGiveUpDialog() {
        CustomAlertDialog.AlertDialogBuilder(activity)
            .setTitle(R.string.worm_tip)
            .setMessage("正在申请放弃中")
            .setAutoDismiss(true)
            .setCanceledOnTouchOutside(true)
            .setNegativeButton(R.string.i_know) { i, _ -> }
            .create()
            .show()
    }

    /**
     * Has the same effect as setActiveTraining but takes a non-null training.
     */
    fun requestGiveUp(bean: TrainingBean) {
        viewModel.setTrainingInfo(bean, coursePlanBean.reservationId)
    }
}
