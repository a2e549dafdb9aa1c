/*
 * Stores and reads ListenTime records tagged with the logged-in user's id, through the shared
 * DaoSession and behind a lazily created synchronized singleton. saveRecord stamps the current
 * user id before inserting, and listAll filters on that same id. When no user is loaded, both fall
 * back to id 0, so such records are listed only when the id resolves to 0 again.
 */
package com.dalbevel.manager

import com.dalbevel.MainApplication
import com.dalbevel.db.ListenTimeDao
import com.dalbevel.model.video.ListenTime
import com.dalbevel.utils.UserUtils
import kotlin.LazyThreadSafetyMode

class ListenTimeManager private constructor() {

    fun listAll(): List<ListenTime> {
        return MainApplication.getDaoSession()
            .listenTimeDao
            .queryBuilder()
            .where(ListenTimeDao.Properties.UserId.eq(UserUtils.getInstance().loadUser()?.userID ?: 0))
            .build()
            .list()
    }

    /**
     * Unlike listAll, this ignores the user id, so matching rows of every user are removed.
     */
    fun deleteByLessonRand(lessonRand: Long) {
        MainApplication.getDaoSession()
            .listenTimeDao
            .queryBuilder()
            .where(ListenTimeDao.Properties.LessonRand.eq(lessonRand))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun saveRecord(lessonListenRecord: ListenTime): Boolean {
        lessonListenRecord.userId = UserUtils.getInstance().loadUser()?.userID ?: 0
        return MainApplication.getDaoSession().listenTimeDao.insert(lessonListenRecord) != -1L
    }

    companion object {
        val instance: ListenTimeManager by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { ListenTimeManager() }
        )
    }
}
