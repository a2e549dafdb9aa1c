package app.download.dao

/**
 * Projection of the SectionDownload table, in the order DownloadCursorMapper.cursorToSection reads
 * the columns by index.
 */
object DownloadSectionColumns {

    private val COLUMNS = arrayOf(
        "combine_lesson_id",
        "section_id",
        "url",
        "file_path",
        "total_length",
        "downloaded_length",
        "download_state",
        "username"
    )

    fun getColumns() = COLUMNS
}
