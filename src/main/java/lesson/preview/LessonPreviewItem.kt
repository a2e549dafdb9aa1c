/*
 * Base type requiring every preview list item to expose a LessonNode.
 */
package lesson.preview

import com.dalbevel.model.LessonNode

abstract class LessonPreviewItem {
    abstract val lessonNode: LessonNode
}
