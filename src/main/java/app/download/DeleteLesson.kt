/*
 * Pairs a combined course id with a list of lesson ids.
 */
package app.download

data class DeleteLesson(
    val combineCourseId: String,
    val lessonIdList: List<String>
)
