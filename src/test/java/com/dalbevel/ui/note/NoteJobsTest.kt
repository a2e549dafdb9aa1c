package com.dalbevel.ui.note

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.network.ApiService
import app.util2.BitmapUtils
import app.util2.FileUtils
import com.dalbevel.ui.note.main.NoteLessonActivity
import com.dalbevel.ui.play.PlayerJobTest
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.zenvaro.jd100.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import result.RetrofitClient

@RunWith(RobolectricTestRunner::class)
class NoteJobsTest : PlayerJobTest() {
    private fun storedNotes(): List<JsonObject> {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val items = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, "notes") as JsonArray
        return items.map { it.asJsonObject }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun noteWithTextAndFrameIsStoredAndShowsInTheNotesTabsLesson() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        // The frame the player captures, saved where its saveNote saves it (the host's player draws no frame).
        val path = FileUtils.getNoteImagePath(player) + "/note_1.jpg"
        assertTrue(BitmapUtils.saveJpeg(Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888), 80, path))
        val built = player.viewModel.buildNote().apply { imagePath = path; videoTimes = 65 }
        val screen = open(NoteActivity::class.java, Intent(player, NoteActivity::class.java)
            .putExtra("note", built).putExtra("note_image_path", path)).get()
        tap(screen, R.id.input_text_tv)
        screen.findViewById<EditText>(R.id.input_field).setText("相反数的和为零")
        tap(screen, R.id.label_two).also { later(); idle() }
        screen.onBackPressed()
        tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_negative))
        repeat(20) { if (!screen.isFinishing) idle() }
        assertTrue("${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", screen.isFinishing)

        val note = storedNotes().single { n -> n.getAsJsonArray("notes").any { it.asJsonObject.get("textContent")?.asString == "相反数的和为零" } }
        assertEquals(built.sectionId, note.get("sectionId").asString)
        assertTrue(note.get("imageUrl").asString.contains("/note/"))

        // The Notes tab lists the lesson (note/list) and opens it.
        val lesson = runBlocking {
            RetrofitClient.getService(ApiService::class.java).getNoteLessons(built.subjectId ?: 0, "", "", "")
        }.single { it.id == built.lessonId }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NoteLessonActivity.start(host, lesson)
        val lessonScreen = follow(host, NoteLessonActivity::class.java).get()
        idle()
        val list = lessonScreen.findViewById<ViewGroup>(R.id.recyclerView)
        if ("相反数的和为零" !in texts(list)) tap(list.getChildAt(0)).also { idle() }
        assertTrue(texts(list).toString(), "相反数的和为零" in texts(list))
    }
}
