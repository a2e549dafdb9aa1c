/*
 * Holds the thirteen-column projection that DownloadItemDao passes to every item query, and
 * getColumns returns the same array on each call.
 */
package app.download.dao

object DownloadItemColumns {

    private val COLUMNS = arrayOf(
        "group_id",
        "type",
        "url",
        "file_path",
        "alias",
        "download_state",
        "downloaded_length",
        "total_length",
        "error_code",
        "error_msg",
        "pause_reason",
        "item_order",
        "create_time"
    )

    fun getColumns() = COLUMNS
}
