/*
 * Stores offline listen-time records through the app's DAO session and reads them back for the
 * logged-in user. When no user is loaded, the user id falls back to 0. insert stamps each record
 * with the current user id before writing. listForUser and getTotalListenTime filter on that same
 * id, so they see only rows written under the current account.
 */
package com.dalbevel.manager

import com.dalbevel.MainApplication
import com.dalbevel.db.ListenTimeOfflineDao
import com.dalbevel.model.video.ListenTimeOffline
import com.dalbevel.utils.UserUtils
import kotlin.LazyThreadSafetyMode

class ListenTimeOfflineManager private constructor() {

    companion object {
        /**
         * The instance is created on first access, under a lock, so concurrent callers share one
         * manager.
         */
        val instance: ListenTimeOfflineManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ListenTimeOfflineManager() }
    }

    // 限制
    fun listForUser(limit: Int): MutableList<ListenTimeOffline> {
        // No order is given, so the database decides which rows fall within limit.
        return MainApplication.getDaoSession().listenTimeOfflineDao.queryBuilder()
            .where(
                ListenTimeOfflineDao.Properties.UserId.eq(UserUtils.instanceHolder.loadUser()?.userID ?: 0)
            ).limit(limit).build().list()
    }

    fun saveAll(listenTimeOffline: List<ListenTimeOffline>) {
        // Unlike insert, this keeps each record's own userId. Rows whose key already exists are
        // replaced.
        MainApplication.getDaoSession().listenTimeOfflineDao.insertOrReplaceInTx(
            listenTimeOffline
        )
    }

    fun getTotalListenTime() : Long{
        val sql =
            "select sum(" + ListenTimeOfflineDao.Properties.TotalTime.columnName + ") from LISTEN_TIME_OFFLINE where "+
                    ListenTimeOfflineDao.Properties.UserId.columnName + "=?"
        val db = MainApplication.getDaoMaster().database
        // The user id is bound to the ? placeholder as a string. SQL SUM yields NULL when the user
        // has no rows.
        val cursor = db.rawQuery(sql, arrayOf((UserUtils.instanceHolder.loadUser()?.userID ?: 0).toString()))
        try {
            cursor.moveToFirst()
            return cursor.getLong(0)
        } finally {
            // The cursor is closed in finally, even when reading throws.
            cursor.close()
        }
    }

    fun insert(listenTimeOffline: ListenTimeOffline): Boolean {
        listenTimeOffline.userId = UserUtils.instanceHolder.loadUser()?.userID ?: 0
        val i = MainApplication.getDaoSession().listenTimeOfflineDao.insertOrReplace(listenTimeOffline)
        // Any row id but -1 counts as success.
        return -1L != i
    }

}
