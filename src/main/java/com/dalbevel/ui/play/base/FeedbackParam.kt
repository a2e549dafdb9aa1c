package com.dalbevel.ui.play.base

import app.util2.TimeUtil
import com.dalbevel.model.FeedBackParamBean
import com.dalbevel.model.getSubjectTypeById
import com.dalbevel.model.video.Section

/**
 * The feedback screen's parameters for [section] at the player's current position: plan courses
 * send their textbook id as the course and their training cell, other lessons the sales course.
 */
internal fun BasePlayerActivity<*, *>.createFeedbackParam(section: Section): FeedBackParamBean {
    val plan = section.isPlanCourse()
    return FeedBackParamBean(
        sectionGuid = section.sectionId,
        courseGuid = if (plan) section.textbookId.toString() else section.salesCourseGuid,
        lessonGuid = section.playId,
        sectionPlayingTime = TimeUtil.formatClock(videoControl.player.currentPosition.toLong()),
        authCourseId = viewModel.playLessons[0].authCourseId,
        trainingId = if (plan) section.trainingId else null,
        cellChildRef = if (plan) section.video?.cellChildRef else null,
        gradeName = section.gradeName,
        subjectName = getSubjectTypeById(section.subjectId).subjectName,
        businessType = section.businessTypeAuthType()
    )
}
