/*
 * Wraps the database DAO for ListenStep rows behind a lazily created, synchronized singleton. It
 * offers load-all, insert and delete-by-ListenRand through the application's shared DaoSession.
 */
package com.dalbevel.manager

import com.dalbevel.MainApplication
import com.dalbevel.db.ListenStepDao
import com.dalbevel.model.video.ListenStep
import kotlin.LazyThreadSafetyMode

class ListenStepManager private constructor() {

    fun loadAll(): List<ListenStep> {
        return MainApplication.getDaoSession().listenStepDao.loadAll()
    }

    /**
     * Removes every matching row in one delete statement. Any ListenStep entities already loaded
     * stay in the session's identity scope.
     */
    fun deleteByListenRand(listenRand: String) {
        MainApplication.getDaoSession()
            .listenStepDao
            .queryBuilder()
            .where(ListenStepDao.Properties.ListenRand.eq(listenRand))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun insert(listenEvent: ListenStep): Boolean {
        // True when the insert returns a row id other than -1.
        return MainApplication.getDaoSession().listenStepDao.insert(listenEvent) != -1L
    }

    companion object {
        val instance: ListenStepManager by lazy(
            mode = LazyThreadSafetyMode.SYNCHRONIZED,
            initializer = { ListenStepManager() }
        )
    }
}
