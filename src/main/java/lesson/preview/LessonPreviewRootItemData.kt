/*
 * List item wrapping a LessonNode, bound by LessonPreviewRootBinder.
 */
package lesson.preview

import com.dalbevel.model.LessonNode

data class LessonPreviewRootItemData(override val lessonNode: LessonNode) : LessonPreviewItem()
