/*
 * Opens the single VideoDownload.db database, which holds the lesson, section and single-file
 * download tables, and creates, migrates or rebuilds those tables as the schema version changes.
 * getInstance hands out one helper per process, so every caller shares the same SQLiteOpenHelper.
 * Fresh installs and downgrades go through createAllTables. Upgrades instead add columns and
 * tables step by step, starting from the stored version.
 */
package app.download.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class DownloadDBHelper(context: Context) : SQLiteOpenHelper(context, DOWNLOAD_DB_NAME, null, VERSION) {
    companion object {
        /**
         * Raising this value runs onUpgrade on existing installs with the stored and new versions;
         * lowering it runs onDowngrade, which discards all download data.
         */
        private const val VERSION = 4
        private const val DOWNLOAD_DB_NAME = "VideoDownload.db"

        @Volatile
        private var INSTANCE: DownloadDBHelper? = null

        /**
         * Uses double-checked locking: the volatile field lets later calls return without taking
         * the lock, and the synchronized recheck stops two threads from each building a helper.
         * Only the first caller's context is used, and later context arguments are ignored.
         */
        fun getInstance(context: Context): DownloadDBHelper {
            return INSTANCE ?: synchronized(DownloadDBHelper::class.java) {
                INSTANCE ?: DownloadDBHelper(context).also { INSTANCE = it }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        createAllTables(db)
    }

    /**
     * Drops and recreates every table, so all stored download records are lost on a downgrade.
     */
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        dropAllTables(db)
        createAllTables(db)
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // The steps below run cumulatively by stored version; for example, an upgrade from 1 first
        // adds auth_course_id and then runs the version 3 step.
        if (oldVersion == newVersion) return
        if (oldVersion > newVersion) {
            dropAllTables(db)
            createAllTables(db)
        }
        // 版本2：lesson表新增auth_course_id字段
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE LessonDownload ADD auth_course_id INTEGER;")
        }
        // 版本3：新增单个文件下载表
        if (oldVersion < 3) {
            // createItemTable uses IF NOT EXISTS, so this call does nothing if DownloadItem
            // already exists.
            createItemTable(db)
            db.execSQL("ALTER TABLE LessonDownload ADD lesson_order INTEGER;")
        }
    }

    private fun createAllTables(db: SQLiteDatabase) {
        createLessonTable(db)
        createSectionTable(db)
        createItemTable(db)
    }

    private fun dropAllTables(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS LessonDownload")
        db.execSQL("DROP TABLE IF EXISTS SectionDownload")
        db.execSQL("DROP TABLE IF EXISTS DownloadItem")
    }

    private fun createLessonTable(db: SQLiteDatabase) {
        // These column names must match the keys DownloadCursorMapper writes; a name that is
        // missing here makes those inserts and updates fail.
        val command = "CREATE TABLE IF NOT EXISTS LessonDownload(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "combine_course_id VARCHAR, combine_course_name VARCHAR, combine_lesson_id VARCHAR, " +
            "sales_course_guid VARCHAR, real_course_guid VARCHAR, " +
            "textbook_id INTEGER, level INTEGER, level_name VARCHAR, " +
            "play_id VARCHAR, play_type INTEGER, " +
            "auth_type INTEGER, auth_course_id INTEGER, " +
            "subject_id INTEGER, lesson_name VARCHAR, " +
            "section_info VARCHAR, total_length INTEGER, downloaded_length INTEGER, " +
            "download_state INTEGER, file_dir VARCHAR, " +
            "error_code INTEGER, pause_reason INTEGER, " +
            "lesson_order INTEGER, " +
            "create_time INTEGER, username VARCHAR )"
        db.execSQL(command)
    }

    private fun createSectionTable(db: SQLiteDatabase) {
        // 创建小节下载表
        val command = ("CREATE TABLE IF NOT EXISTS SectionDownload(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "combine_lesson_id VARCHAR, section_id VARCHAR, " +
            "url VARCHAR, file_path VARCHAR, " +
            "total_length INTEGER, downloaded_length INTEGER, " +
            "download_state VARCHAR, username VARCHAR )")
        db.execSQL(command)
    }

    private fun createItemTable(db: SQLiteDatabase) {
        // 创建单个文件下载表
        val command = ("CREATE TABLE IF NOT EXISTS DownloadItem(_id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "group_id VARCHAR, " +
            "type INTEGER, " +
            "url VARCHAR, " +
            "file_path VARCHAR, " +
            "alias VARCHAR, " +
            "total_length INTEGER, " +
            "downloaded_length INTEGER, " +
            "download_state VARCHAR, " +
            "error_code INTEGER, " +
            "error_msg VARCHAR, " +
            "pause_reason INTEGER, " +
            "item_order INTEGER, " +
            "create_time INTEGER )")
        db.execSQL(command)
    }
}
