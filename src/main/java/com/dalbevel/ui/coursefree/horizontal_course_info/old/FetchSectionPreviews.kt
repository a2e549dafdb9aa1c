/*
 * Loads previews for one chapter's lessons, applies them to the given level, then returns the
 * label's items for that chapter. The returned list reflects the new previews only because
 * applyPreviewsFor runs before getChapterItems.
 */
package com.dalbevel.ui.coursefree.horizontal_course_info.old

import com.zenvaro.http.exception.ApiException
import app.network.ApiService as a
import com.microsoft.clarity.re.g
import result.RetrofitClient as b
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.model.Label
import com.dalbevel.model.Level
import com.dalbevel.model.OldLessonNode
import com.dalbevel.model.PreviewData

/** 拉取某章节下各讲次的预览数据，并返回对应标签下该章节的条目列表 */
suspend fun OldHorizontalCourseInfoViewModel.fetchSectionPreviews(
    unitId: String, node: OldLessonNode, level: Level, label: Label
): List<g> {
    val previewData: PreviewData = b.getService(a::class.java).getSectionPreview(
        currentCourseInfo.courseCode ?: "",
        unitId, node.chapterId,
        DataStoreProperty.config.styles.newHome == true,
        DataStoreProperty.config.styles.isMicroUser
    )
    val lessons = previewData.lessons
    // An empty lesson list throws with code -1 instead of returning the existing items, so callers
    // must handle the exception.
    if (lessons.isEmpty()) throw ApiException(-1, "未获取到课程数据")
    applyPreviewsFor(lessons, level, previewData.style)
    return getChapterItems(label, node.chapterId)
}
