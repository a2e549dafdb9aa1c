/*
 * List entry for the download adapter that groups a course's lessons under one combineCourseId. It
 * also carries a selection flag and an item type that picks the row layout.
 */
package app.download

import com.dalbevel.download.model.DownloadLesson

data class DownloadCourse(
    var combineCourseId: String,
    val courseName: String,
    val levelName: String,
    var children: MutableList<DownloadLesson>,
    var isSelected: Boolean = false,
    val updateTime: Long = 0,
    override val itemType: Int = TYPE_COURSE
) : com.chad.library.adapter.base.entity.MultiItemEntity {

    // Courses are considered equal when they share the same combineCourseId
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is DownloadCourse) {
            return false
        }
        return other.combineCourseId == combineCourseId
    }

    /**
     * Row types that DownloadAdapter registers with layouts; TYPE_COURSE is the default.
     */
    companion object {
        const val TYPE_HEAD_LESSON = 1
        const val TYPE_DONE_LESSON = 2
        const val TYPE_COURSE = 3
    }
}
