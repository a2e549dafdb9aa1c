package com.dalbevel.ui.note

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.SystemClock
import android.speech.SpeechRecognizer
import android.provider.Settings
import android.view.MotionEvent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ScoreItemBinding
import com.dalbevel.ui.main.NoteBookFragment
import com.dalbevel.ui.main.phone.PhoneMainActivity
import com.dalbevel.ui.note.main.MyNoteFragment
import com.dalbevel.ui.note.main.NoteSubjectFragment
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.load.engine.GlideException
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.network.ApiService
import com.dalbevel.model.note.Note
import com.dalbevel.ui.note.main.NoteLessonActivity
import note.NoteAdapter
import com.dalbevel.ui.play.PlayerJobTest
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBitmapFactory
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.robolectric.shadows.ShadowSpeechRecognizer
import result.RetrofitClient
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class NoteJobsTest : PlayerJobTest() {
    private fun storedNotes(): List<JsonObject> {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val items = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, "notes") as JsonArray
        return items.map { it.asJsonObject }
    }

    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theNotesTabsFilterShowsItsOptionsWithTheChosenOneMarked() {
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java))
        later(1_000)
        idle()
        // The Notes tab's first subject (数学) and its filter bar.
        val subject = main.get().supportFragmentManager.fragments.filterIsInstance<NoteBookFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyNoteFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NoteSubjectFragment>().first()
        tap(subject.requireView().findViewById(R.id.content_layout))
        // The 层次 page's list
        val page = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<RecyclerView>().last().also { layOut(it) }
        val options = views(page).filter { it.id == R.id.label }.map { it as TextView }
        assertEquals(listOf("基础"), options.map { it.text.toString() })  // the levels of the user's maths notes
        assertTrue(options.single().isSelected)
    }

    /** Writes [text] in a note from the phone player's note button: the note the player built, and the note screen. */
    private fun writeNote(text: String): Pair<Note, NoteActivity> {
        val player = openPhonePlayerWithASurface()
        tap(player, R.id.note_img)
        val built = shadowOf(player).peekNextStartedActivity().getParcelableExtra<Note>("note")!!
        val screen = follow(player, NoteActivity::class.java).get()
        touch(screen, R.id.input_text_tv)
        screen.findViewById<EditText>(R.id.input_field).setText(text)
        touch(screen, R.id.label_two).also { later(); idle() }
        return built to screen
    }

    /** The note's lesson as the Notes tab lists it (note/list) and opens it, once the note screen's "note_back"
     *  (350 ms after it closes) has run, as a user's way back to the lesson takes longer. */
    private fun openNoteLesson(built: Note): NoteLessonActivity {
        later(); idle()
        val lesson = runBlocking {
            RetrofitClient.getService(ApiService::class.java).getNoteLessons(built.subjectId ?: 0, "", "", "")
        }.single { it.id == built.lessonId }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NoteLessonActivity.start(host, lesson)
        return follow(host, NoteLessonActivity::class.java).get()
    }

    @Test
    fun noteWithTextAndFrameIsStoredAndShowsInTheNotesTabsLesson() {
        val (built, screen) = writeNote("相反数的和为零")
        screen.onBackPressed()
        tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_negative))
        repeat(20) { if (!screen.isFinishing) idle() }
        assertTrue("${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", screen.isFinishing)

        val note = storedNotes().single { n -> n.getAsJsonArray("notes").any { it.asJsonObject.get("textContent")?.asString == "相反数的和为零" } }
        assertEquals(built.sectionId, note.get("sectionId").asString)
        assertTrue(note.get("imageUrl").asString.contains("/note/"))

        val lessonScreen = openNoteLesson(built)
        idle()
        val list = lessonScreen.findViewById<ViewGroup>(R.id.recyclerView)
        if ("相反数的和为零" !in texts(list)) tap(list.getChildAt(0)).also { idle() }
        assertTrue(texts(list).toString(), "相反数的和为零" in texts(list))
    }

    @Test
    fun theNoteHeadsSaveImageStoresTheNoteAndItsDeleteImageRemovesIt() {
        val (built, screen) = writeNote("有理数的加法")
        // The head's save image stores the note and closes the screen.
        touch(screen, R.id.right_img)
        repeat(20) { if (!screen.isFinishing) idle() }
        assertTrue("${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", screen.isFinishing)
        fun stored() = storedNotes().filter { n -> n.getAsJsonArray("notes").any { it.asJsonObject.get("textContent")?.asString == "有理数的加法" } }
        assertEquals(1, stored().size)

        // Opened again from its lesson on the Notes tab, the head's delete image asks, and 确认 removes the note.
        val lessonScreen = openNoteLesson(built)
        val list = lessonScreen.findViewById<ViewGroup>(R.id.recyclerView)
        if ("有理数的加法" !in texts(list)) touch(list.getChildAt(0))
        val text = views(list).first { it is TextView && it.text.toString() == "有理数的加法" }
        touch(generateSequence(text) { it.parent as? View }.first { it.hasOnClickListeners() })
        val opened = follow(lessonScreen, NoteActivity::class.java).get()
        touch(opened, R.id.right_img2)
        touch(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_negative))
        repeat(20) { if (!opened.isFinishing) idle() }
        assertTrue("${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", opened.isFinishing)
        assertEquals(0, stored().size)
    }

    @Test
    fun theNotesTabShowsWhenALessonsNotesWereWritten() {
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).also { later(); idle() }.get()
        val book = main.supportFragmentManager.fragments.filterIsInstance<NoteBookFragment>().single()
        val maths = book.childFragmentManager.fragments.filterIsInstance<MyNoteFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NoteSubjectFragment>().single()
        val lessons = maths.requireView().findViewById<RecyclerView>(R.id.recycler_view).also { layOut(it) }
        // The test account's note on 正数和负数, written 2025-01-01 08:00 (China time).
        assertEquals("01月01日 08:00", DataBindingUtil.getBinding<ScoreItemBinding>(lessons.getChildAt(0))!!.titleText.text.toString())
    }

    @Test
    fun notePicturesShowInTheLessonsImageRowsAndAFileThatIsNoPictureFailsToLoad() {
        // The host's part: a device's decoder makes no bitmap of bytes that are no picture (Robolectric's makes up one).
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val player = openPhonePlayerWithASurface()
        // Three notes on the lesson, each from a frame the player saved. The host's part: a device's frames are pictures
        // (Robolectric's TextureView gives none), here a PNG and a JPEG; the third frame file holds no picture.
        fun picture(w: Int, h: Int, type: String) = java.io.ByteArrayOutputStream().also {
            ImageIO.write(BufferedImage(w, h, BufferedImage.TYPE_INT_RGB).apply { graphics.fillRect(0, 0, w / 2, h / 2) }, type, it)
        }.toByteArray()
        val frames = mapOf("第一幅" to picture(320, 180, "png"), "第二幅" to picture(320, 240, "jpg"), "不是图" to "这不是图片".toByteArray())
        for ((text, bytes) in frames) {
            tap(player, R.id.note_img)
            val started = shadowOf(player).nextStartedActivity
            File(started.getStringExtra("note_image_path")!!).writeBytes(bytes)
            val screen = open(NoteActivity::class.java, started).get()
            touch(screen, R.id.input_text_tv)
            screen.findViewById<EditText>(R.id.input_field).setText(text)
            touch(screen, R.id.label_two).also { later(); idle() }
            screen.onBackPressed()
            tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_negative))
            repeat(20) { if (!screen.isFinishing) idle() }
            assertTrue("${org.robolectric.shadows.ShadowToast.getTextOfLatestToast()}", screen.isFinishing)
        }
        val urls = frames.keys.associateWith { text ->
            storedNotes().single { n -> n.getAsJsonArray("notes").any { it.asJsonObject.get("textContent")?.asString == text } }.get("imageUrl").asString
        }

        // Notes tab → 数学 → the lesson → its image rows.
        val main = open(PhoneMainActivity::class.java, Intent(app, PhoneMainActivity::class.java)).also { later(); idle() }.get()
        val maths = main.supportFragmentManager.fragments.filterIsInstance<NoteBookFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<MyNoteFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<NoteSubjectFragment>().single()
        val lessons = maths.requireView().findViewById<RecyclerView>(R.id.recycler_view).also { layOut(it) }
        tap(lessons.getChildAt(0))
        val lessonScreen = follow(main, NoteLessonActivity::class.java).get()
        val list = lessonScreen.findViewById<ViewGroup>(R.id.recyclerView)
        if (views(list).none { it.id == R.id.cover_img }) tap(list.getChildAt(0))
        repeat(50) { if (views(list).filter { it.id == R.id.cover_img }.count { (it as ImageView).drawable != null } < 2) idle() }
        val shown = views(list).filter { it.id == R.id.cover_img }.mapNotNull { ((it as ImageView).drawable as? BitmapDrawable)?.bitmap }
        val glideLog = ShadowLog.getLogsForTag("Glide").filter { it.type == Log.WARN }
        val why = glideLog.joinToString("\n") { "${it.msg} ${(it.throwable as? GlideException)?.rootCauses}" }
        // Each picture shows at its file's size (320 wide, as wide as the row: nothing scales it).
        assertEquals(why, listOf(320 to 180, 320 to 240), shown.map { it.width to it.height })
        // The file that is no picture ends in Glide's own load failure.
        val causes = glideLog.filter { it.msg.startsWith("Load failed for [${urls["不是图"]}]") }
            .flatMap { (it.throwable as GlideException).rootCauses }
        assertTrue(why, causes.isNotEmpty() && causes.none { it is LinkageError })
    }

    /** A voice note "相反数" recorded on the phone player's note screen and saved: the screen, its speech panel and its note list. */
    private fun recordVoiceNote(): Triple<NoteActivity, View, RecyclerView> {
        shadowOf(app as android.app.Application).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val player = openPhonePlayerWithASurface()
        tap(player, R.id.note_img)
        val screen = follow(player, NoteActivity::class.java).get()
        // 语音, the record button held and let go, the recogniser's text, then 保存: a voice note.
        touch(screen, R.id.speech_iv)
        val speech = screen.findViewById<View>(R.id.speech_view)
        val record = speech.findViewById<View>(R.id.arrow_image)
        later()
        val at = IntArray(2).also { record.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            record.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + record.width / 2f, at[1] + record.height / 2f, 0))
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
            Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("相反数")) })
        idle()
        tap(speech.findViewById(R.id.subtitle_text))
        return Triple(screen, speech, screen.findViewById<RecyclerView>(R.id.note_list).also { layOut(it) })
    }

    @Test
    fun aVoiceNotesPlayerIsReleasedOnceItsLengthIsReadOnOpening() {
        val (_, _, list) = recordVoiceNote()
        // Opened again: the speech panel reads the recording's length.
        tap(generateSequence(views(list).first { it is TextView && it.text.toString() == "相反数" }) { it.parent as? View }.first { it.hasOnClickListeners() })
        val voice = DataSource.toDataSource((list.adapter as NoteAdapter).data.single().voicePath!!)
        val players = media.filter { it.dataSource == voice }
        assertTrue(players.map { it.state }.toString(), players.isNotEmpty() && players.all { it.state == ShadowMediaPlayer.State.END })
    }

    @Test
    fun aVoiceNotesRecordingStaysWhenOnlyItsTextIsEditedAndTheEditIsNotSaved() {
        val (screen, speech, list) = recordVoiceNote()
        // The host's part: the recorder wrote the voice to its file.
        val voice = File((list.adapter as NoteAdapter).data.single().voicePath!!).apply { parentFile!!.mkdirs(); writeBytes(ByteArray(1024)) }
        // Opened again, only its text is edited; back, and 取消 in the save dialog.
        tap(generateSequence(views(list).first { it is TextView && it.text.toString() == "相反数" }) { it.parent as? View }.first { it.hasOnClickListeners() })
        assertTrue(texts(speech).toString(), "相反数" in texts(speech))
        tap(speech.findViewById(R.id.name_text))
        screen.findViewById<EditText>(R.id.edit_text).setText("相反数的和")
        screen.onBackPressed()  // the edit bar closes and the speech panel shows the edited text
        later()
        assertTrue(texts(speech).toString(), "相反数的和" in texts(speech))
        tap(speech.findViewById(R.id.title_text))
        tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_positive))
        assertTrue(voice.exists())
    }

    @Test
    fun aMicrophoneRefusedForGoodOffersTheAppsSettings() {
        val player = openPhonePlayerWithASurface()
        tap(player, R.id.note_img)
        val screen = follow(player, NoteActivity::class.java).get()
        // 语音, then the speech panel's record button: the app explains, and 同意 sends the system's request.
        touch(screen, R.id.speech_iv)
        // The record button is held (a touch listener, no click), so the finger's press goes to the window as it is.
        val record = screen.findViewById<View>(R.id.speech_view).findViewById<View>(R.id.arrow_image)
        later()
        val at = IntArray(2).also { record.getLocationInWindow(it) }
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            record.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + record.width / 2f, at[1] + record.height / 2f, 0))
        idle()
        // The explaining dialog has its title above the reason.
        assertEquals(screen.getString(R.string.permission_require),
            ShadowDialog.getLatestDialog().window!!.decorView.findViewById<TextView>(R.id.dialog_title).text.toString())
        tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_positive))
        val request = shadowOf(screen).lastRequestedPermission
        // The host's part: the user refuses and ticks "don't ask again", so the system shows no rationale any more.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED))
        idle()
        tap(ShadowDialog.getLatestDialog().window!!.decorView.findViewById(R.id.dialog_negative))
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity?.action)
    }
}
