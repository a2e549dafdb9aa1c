package app.download.dao

/**
 * Projection of the LessonDownload table, in the order DownloadCursorMapper.cursorToLesson reads
 * the columns by index (section_info at 14, lesson_order at 15).
 */
object DownloadLessonColumns {

    private val COLUMNS = arrayOf(
        "combine_course_id",
        "combine_course_name",
        "combine_lesson_id",
        "sales_course_guid",
        "real_course_guid",
        "textbook_id",
        "level",
        "level_name",
        "play_id",
        "play_type",
        "auth_type",
        "auth_course_id",
        "subject_id",
        "lesson_name",
        "section_info",
        "lesson_order",
        "total_length",
        "downloaded_length",
        "file_dir",
        "download_state",
        "error_code",
        "pause_reason",
        "create_time",
        "username"
    )

    fun getColumns() = COLUMNS
}
