/*
 * Checks start-up and schema upgrade under Robolectric. The manifest's application must be
 * MainApplication, with a DAO session that stores and reloads a ListenTimeOffline row.
 * DalbeVelDbHelper.onUpgrade from 1 to 2 must add the missing LISTEN_STEP columns in place, keep
 * existing rows and create LISTEN_TIME_OFFLINE.
 */
package com.dalbevel

import android.database.sqlite.SQLiteDatabase
import app.runtime.DalbeVelDbHelper
import com.dalbevel.model.video.ListenTimeOffline
import org.greenrobot.greendao.database.StandardDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    /** The manifest's application starts, opens the database and hands out a working DAO session. */
    @Test
    fun applicationStartsWithDaoSessionOpen() {
        assertTrue(RuntimeEnvironment.getApplication() is MainApplication)
        val session = MainApplication.getDaoSession()
        assertNotNull(session)

        val record = ListenTimeOffline()
        record.sectionId = "s-1"
        record.listenTime = 42
        session.listenTimeOfflineDao.insert(record)
        val loaded = session.listenTimeOfflineDao.loadAll()
        // Asserting exactly one row relies on the test starting with an empty table.
        assertEquals(1, loaded.size)
        assertEquals("s-1", loaded[0].sectionId)
        assertEquals(42, loaded[0].listenTime)
    }

    /** An upgrade from an older schema adds the missing columns in place and creates the new table. */
    @Test
    fun upgradeAddsMissingColumnsAndKeepsRows() {
        // create(null) opens an in-memory database, so this old-schema table belongs to this test
        // alone.
        val raw = SQLiteDatabase.create(null)
        // Only the id and USER_NAME exist, so the three columns checked below must come from the
        // upgrade.
        raw.execSQL("CREATE TABLE LISTEN_STEP (_id INTEGER PRIMARY KEY AUTOINCREMENT, USER_NAME TEXT)")
        raw.execSQL("INSERT INTO LISTEN_STEP (USER_NAME) VALUES ('old')")

        // onUpgrade takes greenDAO's Database type, so the raw database is wrapped in
        // StandardDatabase; the upgrade's changes land in the same raw database that is queried
        // below.
        DalbeVelDbHelper.getInstance(RuntimeEnvironment.getApplication())
            .onUpgrade(StandardDatabase(raw), 1, 2)

        val columns = raw.rawQuery("PRAGMA table_info(LISTEN_STEP)", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(1) else null }.toSet()
        }
        assertTrue(columns.containsAll(listOf("TRAINING_ID", "CURRENT_CELL_ID", "FIX_TIME_TRAINING")))
        raw.rawQuery("SELECT USER_NAME FROM LISTEN_STEP", null).use { c ->
            assertTrue(c.moveToFirst())
            assertEquals("old", c.getString(0))
        }
        // The new table counts as created if sqlite_master has an entry with that name.
        raw.rawQuery("SELECT name FROM sqlite_master WHERE name='LISTEN_TIME_OFFLINE'", null).use { c ->
            assertTrue(c.moveToFirst())
        }
    }
}
