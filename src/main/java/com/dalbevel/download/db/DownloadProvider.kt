/*
 * Exposes three SQLite tables (lesson downloads, section downloads and download items) through a
 * content provider. Each request URI is mapped to a table name by a shared UriMatcher, and the SQL
 * runs on the helper's writable database. Writes call notifyChange on the request URI, or for
 * insert on the URI with the new row id, so cursors registered by query can refresh. applyBatch
 * wraps the base class's per-operation dispatch in one transaction, and update, delete and
 * applyBatch are synchronized on the provider instance. onCreate must run first because every
 * other method reads the lateinit helper.
 */
package com.dalbevel.download.db

import android.content.ContentProvider
import android.content.ContentProviderOperation
import android.content.ContentProviderResult
import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQueryBuilder
import android.net.Uri
import app.download.dao.DownloadDBHelper

class DownloadProvider : ContentProvider() {
    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var downloadDBHelper: DownloadDBHelper

    override fun onCreate(): Boolean {
        downloadDBHelper = DownloadDBHelper.getInstance(context)
        return true
    }

    /**
     * All rows go in one transaction, so an exception escaping the loop rolls back every earlier
     * row. A row that insert rejects returns -1 and is simply not counted: five values with one
     * rejected returns 4. One notification is sent after the loop rather than one per row.
     */
    override fun bulkInsert(uri: Uri, values: Array<ContentValues?>): Int {
        val db = downloadDBHelper.writableDatabase
        val tableName = getTableName(uri)

        var inserted = 0
        db.beginTransaction()
        try {
            val count = values.size
            var i = 0
            while (i < count) {
                if (db.insert(tableName, null, values[i]) != -1L) inserted++
                i++
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        context?.contentResolver?.notifyChange(uri, null)
        return inserted
    }

    @Synchronized
    override fun applyBatch(operations: ArrayList<ContentProviderOperation>): Array<ContentProviderResult> {
        // Stays empty if any operation throws, because the exception is caught and the transaction
        // ends without being marked successful, which rolls back the whole batch.
        var result = arrayOf<ContentProviderResult>()
        val db = downloadDBHelper.writableDatabase
        db.beginTransaction()
        try {
            // The base implementation calls this provider's insert, update and delete for each
            // operation, and their writes join this transaction on the same database. The JVM
            // monitor is reentrant, so the nested synchronized update and delete calls do not
            // block.
            result = super.applyBatch(operations)
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
        return result
    }

    @Synchronized
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // A null values map throws IllegalArgumentException before the database is touched.
        require(values != null) { "values is null" }
        val count = downloadDBHelper.writableDatabase.update(getTableName(uri), values, selection, selectionArgs)
        context?.contentResolver?.notifyChange(uri, null)
        return count
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?,
                       sortOrder: String?): Cursor? {
        val queryBuilder = SQLiteQueryBuilder()
        val db = downloadDBHelper.writableDatabase

        // Resolves the table separately from getTableName, with the same three cases and the same
        // exception for an unmatched URI.
        when (uriMatcher.match(uri)) {
            DOWNLOAD_LESSON_URI_MATCH -> queryBuilder.tables = LESSON_DOWNLOAD_TABLE_NAME
            DOWNLOAD_SECTION_URI_MATCH -> queryBuilder.tables = SECTION_DOWNLOAD_TABLE_NAME
            DOWNLOAD_ITEM_URI_MATCH -> queryBuilder.tables = DOWNLOAD_ITEM_TABLE_NAME
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }

        val cursor: Cursor
        try {
            // A failing query is logged and reported as a null cursor rather than an exception.
            cursor = queryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
        try {
            // Registers the cursor on the request URI, which is the URI the write methods pass to
            // notifyChange.
            cursor.setNotificationUri(context?.contentResolver, uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return cursor
    }

    /**
     * Every URI, matched or not, reports the same directory MIME type.
     */
    override fun getType(uri: Uri): String? {
        return "vnd.android.cursor.dir/vnd.zenvaro.download"
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        require(values != null) { "values is null" }

        val db = downloadDBHelper.writableDatabase
        // CONFLICT_REPLACE deletes a row that clashes on a unique constraint and inserts the new
        // one, so re-inserting an existing key does not fail. The check below catches the -1 error
        // result.
        val rowId = db.insertWithOnConflict(getTableName(uri), null, values, SQLiteDatabase.CONFLICT_REPLACE)
        if (rowId <= 0) {
            throw SQLException("Failed to insert row into $uri")
        }
        // For example, row id 7 on the download item URI yields that URI with /7 appended.
        val insertedUri = ContentUris.withAppendedId(uri, rowId)
        context?.contentResolver?.notifyChange(insertedUri, null)
        return insertedUri
    }

    @Synchronized
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val rowCount = downloadDBHelper.writableDatabase.delete(getTableName(uri), selection, selectionArgs)
        context?.contentResolver?.notifyChange(uri, null)
        return rowCount
    }

    /**
     * Shared by the write methods. The matcher patterns have no id segment, so a URI with an
     * appended row id does not match and throws here.
     */
    private fun getTableName(uri: Uri): String {
        return when (uriMatcher.match(uri)) {
            DOWNLOAD_LESSON_URI_MATCH -> LESSON_DOWNLOAD_TABLE_NAME
            DOWNLOAD_SECTION_URI_MATCH -> SECTION_DOWNLOAD_TABLE_NAME
            DOWNLOAD_ITEM_URI_MATCH -> DOWNLOAD_ITEM_TABLE_NAME
            else -> throw IllegalArgumentException("Unknown URI $uri")
        }
    }

    companion object {
        const val LESSON_DOWNLOAD_TABLE_NAME = "LessonDownload"
        const val SECTION_DOWNLOAD_TABLE_NAME = "SectionDownload"
        const val DOWNLOAD_ITEM_TABLE_NAME = "DownloadItem"
        private const val DOWNLOAD_LESSON_URI_MATCH = 1
        const val DOWNLOAD_SECTION_URI_MATCH = 2
        const val DOWNLOAD_ITEM_URI_MATCH = 3
        private val lessonDownloadUri = Uri.parse("content://com.zenvaro.jd100.DownloadProvider/LessonDownload")
        private val sectionDownloadUri = Uri.parse("content://com.zenvaro.jd100.DownloadProvider/SectionDownload")
        private val downloadItemUri = Uri.parse("content://com.zenvaro.jd100.DownloadProvider/DownloadItem")
        private val uriMatcher: UriMatcher

        init {
            // Returns NO_MATCH for any URI whose authority or single path segment differs from
            // these three entries.
            uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
                addURI("com.zenvaro.jd100.DownloadProvider", LESSON_DOWNLOAD_TABLE_NAME, DOWNLOAD_LESSON_URI_MATCH)
                addURI("com.zenvaro.jd100.DownloadProvider", SECTION_DOWNLOAD_TABLE_NAME, DOWNLOAD_SECTION_URI_MATCH)
                addURI("com.zenvaro.jd100.DownloadProvider", DOWNLOAD_ITEM_TABLE_NAME, DOWNLOAD_ITEM_URI_MATCH)
            }
        }

        fun getSectionDownloadUri(): Uri {
            return sectionDownloadUri
        }

        fun getLessonDownloadUri(): Uri {
            return lessonDownloadUri
        }

        fun getDownloadItemUri(): Uri {
            return downloadItemUri
        }
    }
}
