/*
 * Reads and writes lesson and section download rows through the download content provider, scoping
 * many lesson queries to the username read from DataStoreProperty. Each public method builds a
 * selection and its arguments and hands them to the ContentResolver. Cursors are turned into
 * DownloadLesson or DownloadSection objects by DownloadCursorMapper and closed in a finally block.
 * State changes are plain updates of download_state: pauseLessons moves rows to 3,
 * markLessonsFailed to 5, and resetInterruptedLessons moves 3 and 5 back to 1. Exceptions are
 * caught and printed, so query callers get an empty list, null, 0 or false instead of an error.
 */
package app.download.dao

import android.content.ContentProviderOperation
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import app.util.Logger
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.download.db.DownloadProvider
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.DownloadSection

open class DownloadDao private constructor(context: Context) {

    private val resolver: ContentResolver = context.contentResolver

    /**
     * Reads the stored username on every call rather than caching it, so each query uses whatever
     * value DataStoreProperty holds at that moment.
     */
    private fun getUsername(): String {
        return DataStoreProperty.username
    }

    private fun closeCursor(cursor: Cursor?) {
        cursor?.close()
    }

    /**
     * Applies one raw selection to the section table and then to the lesson table. No selection
     * arguments are passed, so the selection must carry its values inline, which is what the two
     * IN builders produce.
     */
    private fun deleteRows(selection: String) {
        resolver.delete(DownloadProvider.getSectionDownloadUri(), selection, null)
        resolver.delete(DownloadProvider.getLessonDownloadUri(), selection, null)
    }

    /**
     * Reads the first column of the first row of a lesson-table query, so the projection should be
     * a single aggregate such as COUNT(*). A null cursor, or any exception such as reading a
     * cursor with no row, yields 0.
     */
    private fun queryCount(projection: Array<String>, selection: String, selectionArgs: Array<String>?): Int {
        var cursor: Cursor? = null
        return try {
            cursor = resolver.query(DownloadProvider.getLessonDownloadUri(), projection, selection, selectionArgs, null)
            if (cursor == null) return 0
            cursor.moveToFirst()
            cursor.getInt(0)
        } catch (e: Exception) {
            e.printStackTrace(); 0
        } finally {
            closeCursor(cursor)
        }
    }

    /**
     * Maps every row of a lesson query into a list in cursor order and passes excludeMediaFiles
     * through to the mapper unchanged. A null cursor or zero rows gives an empty list. An
     * exception part-way keeps the lessons already added.
     */
    private fun queryLessons(
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        excludeMediaFiles: Boolean
    ): ArrayList<DownloadLesson> {
        val list = ArrayList<DownloadLesson>()
        var cursor: Cursor? = null
        try {
            cursor =
                resolver.query(DownloadProvider.getLessonDownloadUri(), DownloadLessonColumns.getColumns(), selection, selectionArgs, sortOrder)
            // Returning here still runs the finally block, so a non-null empty cursor is closed
            // too.
            if (cursor == null || cursor.count == 0) return list
            while (cursor.moveToNext()) {
                list.add(DownloadCursorMapper.cursorToLesson(cursor, excludeMediaFiles))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return list
    }

    /**
     * Builds an inline IN clause from lesson ids, wrapping each in single quotes and doubling any
     * quote inside. For example, ids a and b'c give combine_lesson_id IN ('a','b''c'), and an
     * empty list gives combine_lesson_id IN ().
     */
    private fun buildLessonInSelection(column: String, lessons: List<DownloadLesson>): String {
        val sb = StringBuilder(column)
        sb.append(" IN (")
        var first = true
        for (lesson in lessons) {
            if (!first) sb.append(",")
            first = false
            sb.append("'").append(lesson.combineLessonId.toString().replace("'", "''")).append("'")
        }
        sb.append(")")
        return sb.toString()
    }

    /**
     * Uses the same quoting as buildLessonInSelection but takes plain strings, which is how
     * deleteLessonsByIds supplies its ids.
     */
    private fun buildStringInSelection(column: String, values: List<String>): String {
        val sb = StringBuilder(column)
        sb.append(" IN (")
        var first = true
        for (value in values) {
            if (!first) sb.append(",")
            first = false
            sb.append("'").append(value.replace("'", "''")).append("'")
        }
        sb.append(")")
        return sb.toString()
    }

    /**
     * For the current user, rows in state 3 or 5 go back to state 1 with pause_reason reset to 0.
     * Rows in any other state are left as they are.
     */
    fun resetInterruptedLessons() {
        try {
            val stateClause = "download_state IN (3,5)"
            val selection = "username = ? and " + stateClause
            val values = arrayOf(getUsername())

            val contentValues = ContentValues()
            contentValues.put("download_state", 1)
            contentValues.put("pause_reason", 0)

            resolver.update(DownloadProvider.getLessonDownloadUri(), contentValues, selection, values)

        } catch (e: Exception) {
            Logger.log("DownloadDao", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Matches on the lesson's own combineLessonId and username rather than the stored username,
     * and writes whatever columns lessonProgressValues returns for the excludeMediaFiles flag.
     */
    @Synchronized
    fun updateLesson(downloadLesson: DownloadLesson, excludeMediaFiles: Boolean = false) {
        try {
            val values = arrayOf(downloadLesson.combineLessonId, downloadLesson.username)
            resolver.update(
                DownloadProvider.getLessonDownloadUri(),
                DownloadCursorMapper.lessonProgressValues(downloadLesson, excludeMediaFiles),
                "combine_lesson_id=? and username =?", values
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The section's lessonId fills the combine_lesson_id placeholder. All three values must match
     * for a row to change, and a miss updates nothing without any error.
     */
    @Synchronized
    fun updateSection(downloadSection: DownloadSection) {
        try {
            val values = arrayOf(downloadSection.lessonId, downloadSection.sectionId, downloadSection.username)
            resolver.update(
                DownloadProvider.getSectionDownloadUri(),
                DownloadCursorMapper.sectionToValues(downloadSection),
                "combine_lesson_id=? and section_id=? and username =?",
                values
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Queues one update per section and submits them in a single applyBatch call on the provider
     * authority literal. Any exception from building or applying the batch is logged and
     * swallowed.
     */
    fun updateSections(downloadSections: List<DownloadSection>) {
        try {
            val operations = ArrayList<ContentProviderOperation>()
            for (section in downloadSections) {
                val builder = ContentProviderOperation.newUpdate(DownloadProvider.getSectionDownloadUri())
                builder.withSelection(
                    "combine_lesson_id =? and section_id=? and username =?",
                    arrayOf(section.lessonId, section.sectionId, section.username)
                )
                DownloadCursorMapper.putSectionOperation(builder, section)
                operations.add(builder.build())
            }
            resolver.applyBatch("com.zenvaro.jd100.DownloadProvider", operations)
        } catch (e: Exception) {
            Logger.log("DownloadDao", "updateDownloadLessons==" + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Every row of the current user not in state 4 moves to state 5 with the given error code.
     * This includes rows that were paused or were already in state 5.
     */
    fun markLessonsFailed(errorCode: Int) {
        try {
            val filter = "username = ? and download_state !=?"
            val args = arrayOf(getUsername(), "4")
            val values = ContentValues()
            values.put("download_state", 5)
            values.put("error_code", errorCode)
            resolver.update(DownloadProvider.getLessonDownloadUri(), values, filter, args)
        } catch (e: Exception) {
            Logger.log("DownloadDao", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Builds download_state IN (1,2), adding 3 when reason is 1, then sets the current user's
     * matching rows to state 3 with pause_reason set to reason. So reason 1 also overwrites the
     * reason on rows already in state 3. Any other reason, for example 2, leaves those rows with
     * their earlier reason.
     */
    fun pauseLessons(reason: Int) {
        try {
            val sb = StringBuilder("download_state")
            sb.append(" IN (")
                .append(1)
                .append(",")
                .append(2)
            if (reason == 1) {
                sb.append(",").append(3)
            }
            sb.append(")")
            val filter = "username = ? and " + sb
            val args = arrayOf(getUsername())
            val values = ContentValues()
            values.put("download_state", 3)
            values.put("pause_reason", reason)
            resolver.update(DownloadProvider.getLessonDownloadUri(), values, filter, args)
        } catch (e: Exception) {
            Logger.log("DownloadDao", e.message)
            e.printStackTrace()
        }
    }

    /**
     * Removes the section rows first and then the lesson row, matching on combine_lesson_id alone,
     * so rows with that id go for every username. Returns true whenever nothing throws, even if no
     * row matched.
     */
    @Synchronized
    fun deleteLesson(item: DownloadLesson): Boolean {
        return try {
            var where = "combine_lesson_id=?"
            var args = arrayOf(item.combineLessonId)
            resolver.delete(DownloadProvider.getSectionDownloadUri(), where, args)

            where = "combine_lesson_id=?"
            args = arrayOf(item.combineLessonId)
            resolver.delete(DownloadProvider.getLessonDownloadUri(), where, args)
            true
        } catch (e: Exception) {
            e.printStackTrace(); false
        }
    }

    /**
     * Deletes sections and lessons for all the given ids in two statements. Like deleteLesson, it
     * has no username condition.
     */
    @Synchronized
    fun deleteLessons(downloadLessons: List<DownloadLesson>) {
        try {
            deleteRows(buildLessonInSelection("combine_lesson_id", downloadLessons))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun deleteLessonsByIds(combineLessonIds: List<String>) {
        try {
            deleteRows(buildStringInSelection("combine_lesson_id", combineLessonIds))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Counts state-4 lesson rows of any user whose file_dir starts with path. LIKE treats % or _
     * inside path as wildcards.
     */
    fun countCompletedInDir(path: String): Int {
        val filter = "download_state=? and file_dir like ? "
        val args = arrayOf("4", "$path%")
        return queryCount(arrayOf("COUNT(*) as count"), filter, args)
    }

    // Sums the sizes of completed lessons that belong to other users.
    fun getCompletedTotalLength(): Long {
        val filter = "download_state = ? and username !=? "
        val args = arrayOf("4", getUsername())
        var cursor: Cursor? = null
        return try {
            cursor = resolver.query(DownloadProvider.getLessonDownloadUri(), arrayOf("SUM(total_length)"), filter, args, null)
            // A null cursor gives 0, and any exception, including reading a cursor with no row,
            // also ends in the catch returning 0.
            if (cursor == null) return 0L
            cursor.moveToFirst()
            cursor.getLong(0)
        } catch (e: Exception) {
            e.printStackTrace(); 0L
        } finally {
            closeCursor(cursor)
        }
    }

    /**
     * Narrows the given lessons to those stored in state 4 for the current user, oldest
     * create_time first. The results are read fresh from the table, not taken from the passed
     * objects.
     */
    @Synchronized
    fun getCompletedLessonsIn(downloadLessons: List<DownloadLesson>): ArrayList<DownloadLesson> {
        val filter = "download_state = ? and username = ? and " +
                buildLessonInSelection("combine_lesson_id", downloadLessons)
        val args = arrayOf("4", getUsername())
        return queryLessons(filter, args, "create_time asc", false)
    }

    /**
     * Uses the same prefix match as countCompletedInDir with no username condition, and lists
     * newest create_time first.
     */
    open fun getCompletedLessonsInDir(path: String): ArrayList<DownloadLesson> {
        val filter = "download_state=? and file_dir like ? "
        val args = arrayOf("4", "$path%")
        return queryLessons(filter, args, "create_time desc", false)
    }

    /**
     * Returns the current user's state-4 lessons, newest create_time first.
     */
    fun getCompletedLessons(excludeMediaFiles: Boolean = false): ArrayList<DownloadLesson> {
        val filter = "download_state = ? and username =? "
        val args = arrayOf("4", getUsername())
        return queryLessons(filter, args, "create_time desc", excludeMediaFiles)
    }

    /**
     * Returns the current user's lessons in any state other than 4, oldest create_time first.
     */
    @Synchronized
    fun getUnfinishedLessons(): ArrayList<DownloadLesson> {
        val filter = "download_state != ? and username =? "
        val args = arrayOf("4", getUsername())
        return queryLessons(filter, args, "create_time asc", false)
    }

    /**
     * Reads every matching row and keeps the last, so with duplicate rows for one id and user, the
     * one the cursor returns last wins. Returns null on no match, a null cursor or an exception.
     */
    @Synchronized
    fun getLessonById(combineLessonId: String, excludeMediaFiles: Boolean = false): DownloadLesson? {
        var cursor: Cursor? = null
        var result: DownloadLesson? = null
        try {
            val args = arrayOf(combineLessonId, getUsername())
            cursor = resolver.query(
                DownloadProvider.getLessonDownloadUri(),
                DownloadLessonColumns.getColumns(),
                "combine_lesson_id=? and username =?", args, null
            )
            if (cursor == null || cursor.count == 0) return null
            while (cursor.moveToNext()) {
                result = DownloadCursorMapper.cursorToLesson(cursor, excludeMediaFiles)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return result
    }

    /**
     * No sort order is given, so rows come in the provider's default order. Each row is mapped
     * with excludeMediaFiles false.
     */
    @Synchronized
    fun getLessonsByCourse(combineCourseId: String): List<DownloadLesson> {
        val list = ArrayList<DownloadLesson>()
        var cursor: Cursor? = null
        try {
            val args = arrayOf(combineCourseId, getUsername())
            cursor = resolver.query(
                DownloadProvider.getLessonDownloadUri(),
                DownloadLessonColumns.getColumns(),
                "combine_course_id=? and username =?", args, null
            )
            if (cursor == null || cursor.count == 0) return list
            while (cursor.moveToNext()) {
                list.add(DownloadCursorMapper.cursorToLesson(cursor, false))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return list
    }

    fun getSectionsByLesson(combineLessonId: String): List<DownloadSection> {
        val list = ArrayList<DownloadSection>()
        var cursor: Cursor? = null
        try {
            cursor = resolver.query(
                DownloadProvider.getSectionDownloadUri(),
                DownloadSectionColumns.getColumns(),
                "combine_lesson_id=? and username =?",
                arrayOf(combineLessonId, getUsername()), null
            )
            if (cursor == null || cursor.count == 0) return list
            while (cursor.moveToNext()) {
                list.add(DownloadCursorMapper.cursorToSection(cursor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            closeCursor(cursor)
        }
        return list
    }

    fun insertLesson(downloadLesson: DownloadLesson) {
        try {
            val values = DownloadCursorMapper.lessonToValues(downloadLesson)
            resolver.insert(DownloadProvider.getLessonDownloadUri(), values)
            // Clears sectionInfo on the caller's object only once the insert call has returned. If
            // the insert throws, the field keeps its value.
            downloadLesson.sectionInfo = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun insertLessons(downloadLessonList: List<DownloadLesson>) {
        try {
            // Converts all lessons up front and sends them in one bulkInsert. Unlike
            // insertSections, there is no early return for an empty list.
            val valuesArray = Array(downloadLessonList.size) { DownloadCursorMapper.lessonToValues(downloadLessonList[it]) }
            resolver.bulkInsert(DownloadProvider.getLessonDownloadUri(), valuesArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun insertSections(downloadSections: List<DownloadSection>) {
        // An empty list returns before any provider call is made.
        if (downloadSections.isEmpty()) return
        try {
            val valuesArray = Array(downloadSections.size) { DownloadCursorMapper.sectionToValues(downloadSections[it]) }
            resolver.bulkInsert(DownloadProvider.getSectionDownloadUri(), valuesArray)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Static reference set by the first getInstance call and never cleared afterwards.
         */
        private var instance: DownloadDao? = null

        /**
         * Locking on the companion makes the null check and creation one step, so concurrent first
         * calls still build a single instance. Later calls ignore their context argument.
         */
        @Synchronized
        fun getInstance(context: Context): DownloadDao {
            if (instance == null) {
                instance = DownloadDao(context.applicationContext)
            }
            return instance!!
        }
    }
}
