/*
 * Guards the ask-question action with checks in a fixed order: idle layout, non-free lesson,
 * paying or permitted user, askable course, loaded plan data, remaining quota and the quick-ask
 * cooldown. Each failed check returns early, some with a toast and some silently. The ask sketch
 * opens only when every check passes, and only for lesson, segment or custom-learn lessons.
 */
package com.dalbevel.ui.m_play

import com.dalbevel.config.DataStoreProperty
import com.dalbevel.utils.UserUtils
import app.util2.TimeUtil as TimeUtils
import app.util2.ToastUtils as ToastUtil

class OnAskAction(private val activity: PhoneMPlayerActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isLayoutIdle()) return
        // Only the first play lesson is read, so an empty list would throw here.
        val lesson = activity.viewModel.playLessons[0]
        if (lesson.authType == 0 || lesson.authType == 7) {
            activity.videoControl.showToast("该功能只对非免费课程开放")
            return
        }

        val user = UserUtils.manager.get().user ?: return
        // A null charge flag counts as not charged, which leaves the decision to canAskQuestion.
        if ((user.ischargeaccount == null || user.ischargeaccount != 1) && !user.canAskQuestion) {
            activity.videoControl.showToast("该功能只对付费用户开放")
            return
        }

        val course = activity.viewModel.currentCourse
        if (course.salesCourseGuid == "-2") {
            ToastUtil.show("该类课程不能提问")
            return
        }

        val userPlanData = activity.viewModel.userPlanData ?: return

        if (!userPlanData.isQuickAsk && userPlanData.userAskQaRec <= 0) {
            activity.videoControl.showToast("今天本科目提问已满3道，不能再提问了")
        } else {
            val lastQuickAskTime = DataStoreProperty.lastQuickAskTime()

            // Quick asks must be at least two minutes apart
            if (userPlanData.isQuickAsk && lastQuickAskTime > 0 &&
                (TimeUtils.now() - lastQuickAskTime < 120000L)
            ) {
                activity.videoControl.showToast("请认真听老师讲解，两分钟后再提问")
            } else if (lesson.isLessonOrSegment() || lesson.isCustomLearn()) {
                activity.showAskSketch()
            }
        }
    }
}
