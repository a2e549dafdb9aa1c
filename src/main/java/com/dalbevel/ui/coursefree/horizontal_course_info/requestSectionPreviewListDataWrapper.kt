/*
 * Loads section previews for one chapter and applies them to the given level on the view model. It
 * then builds preview items for the label from that updated state.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info

import app.network.ApiService
import com.zenvaro.http.exception.ApiException
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.Label
import com.dalbevel.model.LessonNode
import com.dalbevel.model.Level
import lesson.preview.LessonPreviewItem
import result.RetrofitClient

suspend fun HorizontalCourseInfoViewModel.requestSectionPreviewListDataWrapper(
    lessonId: String,
    lessonNode: LessonNode,
    level: Level,
    label: Label
): List<LessonPreviewItem> {
    // A null courseCode is sent as an empty string; the home-style and micro-user flags come from
    // the stored common config.
    val data = RetrofitClient.getService(ApiService::class.java)
        .getSectionPreview(
            currentCourse.courseCode ?: "",
            lessonId,
            lessonNode.chapterId,
            DataStoreProperty.commonConfig.styles.newHome == true,
            DataStoreProperty.commonConfig.styles.isMicroUser
        )
    val sectionPreviews = data.lessons
    // An empty list throws an ApiException with code -1 before any state is changed.
    if (sectionPreviews.isEmpty()) {
        throw ApiException(-1, "未获取到课程数据")
    }
    applySectionPreviewsFor(sectionPreviews, level, data.style)
    return buildPreviewItemsFor(label, lessonNode.chapterId)
}
