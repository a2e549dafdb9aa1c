/*
 * Stores and reads DownloadItem rows through the download provider. The item url is the key for
 * lookups, updates and deletes, and group_id fetches a group. Queries run through queryItems or an
 * inline cursor loop that maps rows with DownloadCursorMapper and closes the cursor in finally,
 * and none of the selections filter by user. Exceptions are caught and printed, so callers see an
 * empty list, null or false rather than an error. One instance comes from getInstance, and its
 * @Synchronized methods lock on it while insertItem, insertItems and updateItemsBatch do not.
 */
package app.download.dao

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import app.util.Logger
import com.dalbevel.download.db.DownloadProvider
import com.dalbevel.download.model.DownloadItem

open class DownloadItemDao private constructor(context: Context) {

    private val resolver: ContentResolver = context.contentResolver

    private fun closeCursor(cursor: Cursor?) {
        cursor?.close()
    }

    private fun deleteRows(selection: String) {
        resolver.delete(DownloadProvider.getDownloadItemUri(), selection, null)
        resolver.delete(DownloadProvider.getDownloadItemUri(), selection, null)
    }

    /**
     * Maps each row of an item query in cursor order. A null cursor, zero rows or an exception
     * gives an empty list, or the items read before the exception.
     */
    private fun queryItems(selection: String?, selectionArgs: Array<String>?, sortOrder: String?): ArrayList<DownloadItem> {
        val list = ArrayList<DownloadItem>()
        var cursor: Cursor? = null
        try {
            cursor =
                resolver.query(DownloadProvider.getDownloadItemUri(), DownloadItemColumns.getColumns(), selection, selectionArgs, sortOrder)
            if (cursor == null || cursor.count == 0) return list
            while (cursor.moveToNext()) {
                list.add(DownloadCursorMapper.cursorToItem(cursor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return list
    }

    /**
     * Quotes each item's url and doubles any single quote inside it. For example, urls a and b'c
     * give url IN ('a','b''c'). The values are inline, so the clause needs no arguments of its
     * own.
     */
    private fun buildInSelection(column: String, items: List<DownloadItem>): String {
        val sb = StringBuilder(column)
        sb.append(" IN (")
        var first = true
        for (item in items) {
            if (!first) sb.append(",")
            first = false
            sb.append("'").append(item.url.toString().replace("'", "''")).append("'")
        }
        sb.append(")")
        return sb.toString()
    }

    /**
     * Deletes every row with this url and returns true whenever nothing throws, even if no row
     * matched.
     */
    @Synchronized
    fun deleteItem(item: DownloadItem): Boolean {
        return try {
            val values = arrayOf(item.url)
            resolver.delete(DownloadProvider.getDownloadItemUri(), "url=?", values)
            true
        } catch (e: Exception) {
            e.printStackTrace(); false
        }
    }

    @Synchronized
    fun deleteItems(downloadItems: List<DownloadItem>) {
        try {
            deleteRows(buildInSelection("url", downloadItems))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Returns the state-4 rows among the given urls, oldest first. The single argument binds the
     * download_state placeholder, which comes before the inline IN list.
     */
    @Synchronized
    fun getCompletedItemsIn(list: List<DownloadItem>): ArrayList<DownloadItem> {
        val filter = "download_state = ? and " + buildInSelection("url", list)
        return queryItems(filter, arrayOf("4"), "create_time asc")
    }

    /**
     * Returns every item whose state differs from 4, across all groups, oldest create_time first.
     */
    @Synchronized
    fun getUnfinishedItems(): ArrayList<DownloadItem> {
        val filter = "download_state != ?"
        return queryItems(filter, arrayOf("4"), "create_time asc")
    }

    /**
     * Keeps the last matching row the cursor returns, or null on no match, a null cursor or an
     * exception.
     */
    @Synchronized
    fun getItemByUrl(url: String): DownloadItem? {
        var cursor: Cursor? = null
        var result: DownloadItem? = null
        try {
            val values = arrayOf(url)
            cursor = resolver.query(DownloadProvider.getDownloadItemUri(), DownloadItemColumns.getColumns(), "url=?", values, null)
            if (cursor == null || cursor.count == 0) return null
            while (cursor.moveToNext()) {
                result = DownloadCursorMapper.cursorToItem(cursor)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return result
    }

    /**
     * No sort order is given, so rows come in the provider's default order.
     */
    @Synchronized
    fun getItemsByGroup(groupId: String): List<DownloadItem> {
        val list = ArrayList<DownloadItem>()
        var cursor: Cursor? = null
        try {
            val values = arrayOf(groupId)
            cursor = resolver.query(DownloadProvider.getDownloadItemUri(), DownloadItemColumns.getColumns(), "group_id=?", values, null)
            if (cursor == null || cursor.count == 0) return list
            while (cursor.moveToNext()) {
                list.add(DownloadCursorMapper.cursorToItem(cursor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return list
    }

    fun insertItem(downloadItem: DownloadItem) {
        try {
            val values = DownloadCursorMapper.itemToValues(downloadItem)
            resolver.insert(DownloadProvider.getDownloadItemUri(), values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends all items in one bulkInsert, with no early return for an empty list.
     */
    fun insertItems(downloadItemList: List<DownloadItem>) {
        try {
            val valuesArray = Array(downloadItemList.size) { DownloadCursorMapper.itemToValues(downloadItemList[it]) }
            resolver.bulkInsert(DownloadProvider.getDownloadItemUri(), valuesArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Writes the same values insertItem would insert onto every row whose url matches.
     */
    @Synchronized
    fun updateItem(downloadItem: DownloadItem) {
        try {
            val values = arrayOf(downloadItem.url)
            val contentValues = DownloadCursorMapper.itemToValues(downloadItem)
            resolver.update(DownloadProvider.getDownloadItemUri(), contentValues, "url =?", values)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queues one update per item and submits them in a single applyBatch on the provider authority
     * literal. Columns come from putItemOperation with its flag false rather than itemToValues.
     * Failures are logged under the DownloadDao tag and swallowed.
     */
    fun updateItemsBatch(downloadItems: List<DownloadItem>) {
        try {
            val operations = ArrayList<ContentProviderOperation>()
            for (item in downloadItems) {
                val builder = ContentProviderOperation.newUpdate(DownloadProvider.getDownloadItemUri())
                builder.withSelection("url =?", arrayOf(item.url))
                DownloadCursorMapper.putItemOperation(builder, item, false)
                operations.add(builder.build())
            }
            resolver.applyBatch("com.zenvaro.jd100.DownloadProvider", operations)
        } catch (e: Exception) {
            Logger.log("DownloadDao", "updateDownloadItems==" + e.message)
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Static reference set by the first getInstance call and never cleared afterwards.
         */
        private var instance: DownloadItemDao? = null

        /**
         * The companion lock makes creation happen once even with concurrent first calls. Later
         * calls ignore the context argument.
         */
        @Synchronized
        fun getInstance(context: Context): DownloadItemDao {
            if (instance == null) {
                instance = DownloadItemDao(context.applicationContext)
            }
            return instance!!
        }
    }
}
