/*
 * Gates asking a question through a series of checks, each showing a toast and stopping on
 * failure: the first lesson's authType, a loaded user who has a charge account or ask permission,
 * the section's salesCourseGuid, then the user's plan data. Once every check passes, it opens the
 * sketch dialog through the activity.
 */
package com.dalbevel.ui.play.base

import com.dalbevel.utils.UserUtils
import app.util2.ToastUtils

internal class AskAction(private val activity: BasePlayerActivity<*, *>) : () -> Unit {
    override fun invoke() {
        // Only the first play lesson is checked, and an authType of 0 or 7 blocks the feature.
        if (activity.viewModel.playLessons[0].authType == 0 || activity.viewModel.playLessons[0].authType == 7) {
            activity.videoControl.showToast("该功能只对非免费课程开放")
        } else {
            val user = UserUtils.getInstance().loadUser()
            // With no user loaded, it returns silently without a toast.
            if (user == null) {
                return
            }
            val isValid = user.ischargeaccount == 1 || user.canAskQuestion

            if (!isValid) {
                activity.videoControl.showToast("该功能只对付费用户开放")
                return
            }
            if (activity.viewModel.section.salesCourseGuid == "-2") {
                ToastUtils.show("该类课程不能提问")
                return
            }
            // When userPlanData is null, nothing happens at all.
            activity.viewModel.userPlanData?.let { userPlanData ->
                val playLesson = activity.viewModel.playLessons[0]
                when {
                    // A remaining ask count of zero or below blocks asking before the lesson type
                    // is looked at.
                    userPlanData.userAskQaRec <= 0 -> {
                        activity.videoControl.showToast("今天本科目提问已满3道，不能再提问了")
                    }
                    playLesson.isPlanCourse() -> {
                        if (!playLesson.isPlanStart()) {
                            // Without training info, or with a fixed schedule, asking waits for the plan to start
                            val requiresPlanStart =
                                playLesson.training?.isFixTime != false
                            if (requiresPlanStart) {
                                activity.videoControl.showToast("开始学习时才能提问")
                                return
                            }
                        }
                        activity.callShowSketchDialog()
                    }
                    // A lesson that matches none of these branches does nothing.
                    playLesson.isLessonOrSegment() || playLesson.isCustomLearn() -> {
                        activity.callShowSketchDialog()
                    }
                }
            }
        }
    }
}
