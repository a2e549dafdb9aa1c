/*
 * Exercises the download content provider through the application's ContentResolver, as the
 * download DAOs reach it. The items URI addresses the DownloadItem table, item builds a row's
 * values, and urlsOfGroup reads back one group's URLs sorted by url. The two tests cover
 * inserting, reading and updating rows, and a batch whose second operation names an unknown table.
 */
package com.dalbevel.download.db

import android.content.ContentProviderOperation
import android.content.ContentValues
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The download tables behind the manifest's provider, as the download DAOs reach them. */
@RunWith(RobolectricTestRunner::class)
class DownloadProviderTest {
    private val authority = "com.zenvaro.jd100.DownloadProvider"
    private val items = Uri.parse("content://$authority/DownloadItem")
    /**
     * A getter, so each use reads the current test application's resolver.
     */
    private val resolver get() = RuntimeEnvironment.getApplication().contentResolver

    private fun item(url: String, group: String = "lesson-7") = ContentValues().apply {
        put("group_id", group)
        put("type", 1)
        put("url", url)
    }

    private fun urlsOfGroup(group: String = "lesson-7"): List<String> =
        resolver.query(items, arrayOf("url"), "group_id = ?", arrayOf(group), "url")!!.use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    @Test
    fun insertedItemsAreReadBackAndUpdated() {
        resolver.insert(items, item("https://v/1.mp4"))
        resolver.insert(items, item("https://v/2.mp4"))
        assertEquals(listOf("https://v/1.mp4", "https://v/2.mp4"), urlsOfGroup())

        val values = ContentValues().apply { put("url", "https://v/3.mp4") }
        // The update must report exactly one changed row, matched by its old URL.
        assertEquals(1, resolver.update(items, values, "url = ?", arrayOf("https://v/2.mp4")))
        assertEquals(listOf("https://v/1.mp4", "https://v/3.mp4"), urlsOfGroup())
    }

    @Test
    fun aBatchWithAFailingOperationLeavesNoRow() {
        val ops = arrayListOf(
            ContentProviderOperation.newInsert(items).withValues(item("https://v/1.mp4", "lesson-8")).build(),
            ContentProviderOperation.newInsert(Uri.parse("content://$authority/Unknown")).withValues(item("x")).build(),
        )
        // With one failing operation, applyBatch returns no results rather than throwing. The
        // first insert must also be undone, so the lesson-8 group stays empty.
        assertEquals(0, resolver.applyBatch(authority, ops).size)
        assertEquals(emptyList<String>(), urlsOfGroup("lesson-8"))
    }
}
