/*
 * Converts download records between SQLite cursor rows and the DownloadItem, DownloadLesson and
 * DownloadSection models, and turns the models back into ContentValues or ContentProviderOperation
 * builder values. The readers go by fixed column index, so every query that feeds them must
 * project its columns in exactly the order each reader expects. The writers go by column name, so
 * those names must match the ones DownloadDBHelper creates. The full-row writers are for new rows,
 * while the operation and progress writers fill only the columns an update should change.
 */
package app.download.dao

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.database.Cursor
import com.dalbevel.download.model.DownloadItem
import com.dalbevel.download.model.DownloadLesson
import com.dalbevel.download.model.DownloadSection

/**
 * Cursor↔Entity转换封装
 */
object DownloadCursorMapper {

    // ==================== DownloadItem ====================

    fun cursorToItem(cursor: Cursor): DownloadItem {
        // Columns are read by position, not by name, so the projection must be ordered as 0
        // group_id, 1 type, 2 url, 3 file_path, 4 alias, 5 download_state, 6 downloaded_length, 7
        // total_length, 8 error_code, 9 error_msg, 10 pause_reason, 11 item_order and 12
        // create_time; a reordered projection puts values into the wrong fields.
        return DownloadItem(
            groupId = cursor.getString(0),
            type = cursor.getInt(1),
            totalLength = cursor.getInt(7),
            downloadedLength = cursor.getInt(6),
            downloadState = cursor.getInt(5),
            filePath = cursor.getString(3),
            alias = cursor.getString(4),
            errorCode = cursor.getInt(8),
            errorMsg = cursor.getString(9),
            pauseReason = cursor.getInt(10),
            order = cursor.getInt(11),
            url = cursor.getString(2),
            createTime = cursor.getLong(12)
        )
    }

    // ==================== DownloadLesson ====================

    /**
     * 从Cursor构建 DownloadLesson
     * @param needLesson 为 true 时同时读取 section_info
     */
    fun cursorToLesson(cursor: Cursor, needLesson: Boolean): DownloadLesson {
        // The projection must place combine_course_id through lesson_name at 0–13 and section_info
        // at 14, then lesson_order, total_length, downloaded_length, file_dir, download_state,
        // error_code, pause_reason, create_time and username at 15–23. Slot 14 must stay in the
        // projection even when needLesson is false, because the later fields are still read from
        // 15 onward.
        return DownloadLesson(
            combineCourseId = cursor.getString(0),
            combineCourseName = cursor.getString(1),
            combineLessonId = cursor.getString(2),
            salesCourseGuid = cursor.getString(3),
            realCourseGuid = cursor.getString(4),
            textbookId = cursor.getInt(5),
            level = cursor.getInt(6),
            levelName = cursor.getString(7),
            playId = cursor.getString(8),
            playType = cursor.getInt(9),
            authType = cursor.getInt(10),
            authCourseId = cursor.getInt(11),
            subjectId = cursor.getInt(12),
            lessonName = cursor.getString(13),
            lessonOrder = cursor.getInt(15),
            totalLength = cursor.getInt(16),
            downloadedLength = cursor.getInt(17),
            fileDir = cursor.getString(18),
            downloadState = cursor.getInt(19),
            errorCode = cursor.getInt(20),
            pauseReason = cursor.getInt(21),
            createTime = cursor.getLong(22),
            username = cursor.getString(23)
        ).also { if (needLesson) it.sectionInfo = cursor.getString(14) }
    }

    // ==================== DownloadSection ====================

    /**
     * 从Cursor构建 DownloadSection
     * @param cursor 查询结果游标
     */
    fun cursorToSection(cursor: Cursor): DownloadSection {
        // Expects combine_lesson_id, section_id, url, file_path, total_length, downloaded_length,
        // download_state and username at positions 0–7, and combine_lesson_id lands in lessonId.
        return DownloadSection().apply {
            lessonId = cursor.getString(0)
            sectionId = cursor.getString(1)
            url = cursor.getString(2)
            filePath = cursor.getString(3)
            totalLength = cursor.getInt(4)
            downloadedLength = cursor.getInt(5)
            downloadState = cursor.getInt(6)
            username = cursor.getString(7)
        }
    }

    // ==================== DownloadItem ↔ Operation ====================

    fun putItemOperation(builder: ContentProviderOperation.Builder, item: DownloadItem, isIncrement: Boolean) {
        // When isIncrement is true, the builder also gets the identity columns group_id,
        // create_time, alias and item_order, as for a new row. Otherwise only the progress and
        // error columns below are written, so an update leaves those four stored values untouched.
        // Neither branch sets url or type.
        if (isIncrement) {
            builder.withValue("group_id", item.groupId)
            builder.withValue("create_time", item.createTime)
            builder.withValue("alias", item.alias)
            builder.withValue("item_order", item.order)
        }
        builder.withValue("total_length", item.totalLength)
        builder.withValue("downloaded_length", item.downloadedLength)
        builder.withValue("download_state", item.downloadState)
        builder.withValue("file_path", item.filePath)
        builder.withValue("error_code", item.errorCode)
        builder.withValue("error_msg", item.errorMsg)
        builder.withValue("pause_reason", item.pauseReason)
    }

    /**
     * Fills every DownloadItem column except _id, which the table assigns itself through
     * AUTOINCREMENT.
     */
    fun itemToValues(item: DownloadItem): ContentValues {
        val cv = ContentValues()
        cv.put("group_id", item.groupId)
        cv.put("type", item.type)
        cv.put("total_length", item.totalLength)
        cv.put("downloaded_length", item.downloadedLength)
        cv.put("download_state", item.downloadState)
        cv.put("error_code", item.errorCode)
        cv.put("error_msg", item.errorMsg)
        cv.put("pause_reason", item.pauseReason)
        cv.put("create_time", item.createTime)
        cv.put("item_order", item.order)
        cv.put("url", item.url)
        cv.put("file_path", item.filePath)
        cv.put("alias", item.alias)
        return cv
    }

    // ==================== DownloadSection ↔ Operation ====================

    fun putSectionOperation(builder: ContentProviderOperation.Builder, dSection: DownloadSection) {
        // Writes every section column, including the keys combine_lesson_id and section_id, so the
        // same values serve an insert or a full-row update.
        builder.withValue("section_id", dSection.sectionId)
        builder.withValue("combine_lesson_id", dSection.lessonId)
        builder.withValue("file_path", dSection.filePath)
        builder.withValue("url", dSection.url)
        builder.withValue("username", dSection.username)
        builder.withValue("total_length", dSection.totalLength)
        builder.withValue("downloaded_length", dSection.downloadedLength)
        builder.withValue("download_state", dSection.downloadState)
    }

    /**
     * Holds the same column set as putSectionOperation, as ContentValues instead of builder
     * values.
     */
    fun sectionToValues(dSection: DownloadSection): ContentValues {
        val cv = ContentValues()
        cv.put("combine_lesson_id", dSection.lessonId)
        cv.put("section_id", dSection.sectionId)
        cv.put("download_state", dSection.downloadState)
        cv.put("url", dSection.url)
        cv.put("file_path", dSection.filePath)
        cv.put("total_length", dSection.totalLength)
        cv.put("downloaded_length", dSection.downloadedLength)
        cv.put("username", dSection.username)
        return cv
    }

    // ==================== DownloadLesson ↔ Operation ====================

    fun lessonToValues(dLesson: DownloadLesson): ContentValues {
        // Covers every LessonDownload column except _id, and section_info is written here whether
        // or not it was loaded.
        val cv = ContentValues()
        cv.put("combine_course_id", dLesson.combineCourseId)
        cv.put("combine_course_name", dLesson.combineCourseName)
        cv.put("combine_lesson_id", dLesson.combineLessonId)
        cv.put("sales_course_guid", dLesson.salesCourseGuid)
        cv.put("real_course_guid", dLesson.realCourseGuid)
        cv.put("textbook_id", dLesson.textbookId)
        cv.put("level", dLesson.level)
        cv.put("level_name", dLesson.levelName)
        cv.put("play_id", dLesson.playId)
        cv.put("play_type", dLesson.playType)
        cv.put("auth_type", dLesson.authType)
        cv.put("auth_course_id", dLesson.authCourseId)
        cv.put("subject_id", dLesson.subjectId)
        cv.put("lesson_name", dLesson.lessonName)
        cv.put("section_info", dLesson.sectionInfo)
        cv.put("total_length", dLesson.totalLength)
        cv.put("downloaded_length", dLesson.downloadedLength)
        cv.put("download_state", dLesson.downloadState)
        cv.put("file_dir", dLesson.fileDir)
        cv.put("error_code", dLesson.errorCode)
        cv.put("lesson_order", dLesson.lessonOrder)
        cv.put("pause_reason", dLesson.pauseReason)
        cv.put("create_time", dLesson.createTime)
        cv.put("username", dLesson.username)
        return cv
    }

    /** 更新传输进度时写入的 ContentValues（不含静态字段） */
    fun lessonProgressValues(dLesson: DownloadLesson, needLesson: Boolean): ContentValues {
        // Writes only the columns that change while a lesson downloads, so the identity fields,
        // total_length and create_time keep their stored values. section_info is included only
        // when needLesson is true, which matches the flag in cursorToLesson. For example, a
        // progress tick with needLesson false updates five columns.
        val cv = ContentValues()
        cv.put("downloaded_length", dLesson.downloadedLength)
        cv.put("download_state", dLesson.downloadState)
        cv.put("file_dir", dLesson.fileDir)
        cv.put("error_code", dLesson.errorCode)
        cv.put("pause_reason", dLesson.pauseReason)
        if (needLesson) {
            cv.put("section_info", dLesson.sectionInfo)
        }
        return cv
    }
}
