package com.dalbevel.ui.play

import com.google.gson.JsonObject
import com.google.gson.JsonArray
import android.animation.ValueAnimator
import android.app.Activity
import android.media.MediaPlayer
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.databinding.ItemCatalogChildBinding
import app.databinding.PlayerControlBinding
import com.dalbevel.ui.listenhistory.ListenHistoryActivity
import com.dalbevel.ui.play.microPlayer.view.MicroBottomControlBar
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.course.PlayerLauncher
import app.network.ApiService
import com.dalbevel.JobTest
import com.dalbevel.config.DataStoreProperty
import com.dalbevel.jdl.control.JdlVideoControl
import com.dalbevel.jdl.ui.JdlPlayerActivity
import com.dalbevel.jdl.view.JdlInteractionLayout
import jdl.catalog.JdlCatalogAdapter
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.coursefree.info.LessonSegmentViewModel
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.base.videocontrol.BaseVideoControl
import com.dalbevel.ui.play.microPlayer.MicroPlayerActivity
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.ui.play.base.view.PlayerSpeedLayout
import com.dalbevel.ui.play.base.view.ScreenDevicesDialog
import com.hpplay.sdk.source.api.LelinkSourceSDK
import com.hpplay.sdk.source.browse.api.IBrowseListener
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo
import com.dalbevel.ui.play.utils.PlayerUtils
import com.dalbevel.utils.VideoHostUtils
import com.zenvaro.jd100.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import result.RetrofitClient
import settings.PlaySettings

/**
 * Base of the player job tests: a lesson of the backend's course is started as the course screen starts it
 * (LessonSegmentViewModel.toPlayLesson, then PlayerUtils.playLesson), and the host's media player knows every
 * address (a 10-minute video, prepared at once); [media] holds the players the app made, last one last.
 */
abstract class PlayerJobTest : JobTest() {
    protected val media = mutableListOf<ShadowMediaPlayer>()

    /** What the backend keeps in its [list]. */
    protected fun stored(list: String): List<JsonObject> {
        val store = backend.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(backend)
        val items = store.javaClass.getDeclaredMethod("list", String::class.java).apply { isAccessible = true }
            .invoke(store, list) as JsonArray
        return items.map { it.asJsonObject }
    }

    /**
     * The host's part: the players' side menu marks the playing catalog row with an endless animation; with frames
     * running, each frame moves the clock on and idle() never settles. A paused Choreographer would hold the
     * players' layout passes (and the messages queued behind them) until the clock moves, so the host turns
     * animations off instead (a device's animator duration scale 0): an endless animator ends at its first frame.
     */
    @Before
    fun animationsOff() = ValueAnimator.setDurationScale(0f)

    @After
    fun animationsBackOn() = ValueAnimator.setDurationScale(1f)

    @Before
    fun hostMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow: ShadowMediaPlayer -> media += shadow }
        // The video hosts live as long as the process; each test's backend serves its own (on its own port).
        VideoHostUtils.instance.setVideoHosts(null)
    }

    /** The course's lessons as its lesson list builds them for the player. */
    protected fun lessonsOf(courseCode: String, authCourseId: Int): List<PlayLesson> {
        val course = Course(authCourseId = authCourseId, courseCode = courseCode)
        val vm = LessonSegmentViewModel().apply { this.course = course }
        val data = runBlocking { RetrofitClient.getService(ApiService::class.java).getCourseLessons(courseCode, authCourseId) }
        return data.getLessonList(course, null)!!.map { with(vm) { it.toPlayLesson() } }
    }

    /**
     * Starts the player for [lesson] as a tap on the lesson does (with the lessons after it, [next], as the course
     * page gives them) and lets it load and play its section.
     */
    protected fun <A : BasePlayerActivity<*, *>> openPlayer(
        type: Class<A>, lesson: PlayLesson, micro: Boolean = false, next: ArrayList<PlayLesson>? = null
    ): ActivityController<A> {
        PlayerUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerUtils.playLesson(host, lesson, next, micro)
        return follow(host, type).also { idle(100) }
    }

    /**
     * Opens the phone player on the first M7A lesson. The host's part: a device's display gives the video a surface
     * and a size, which Robolectric's TextureView lacks.
     */
    protected fun openPhonePlayerWithASurface(): PhonePlayerActivity {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        views(player.window.decorView).filterIsInstance<android.view.TextureView>().forEach {
            it.setSurfaceTexture(android.graphics.SurfaceTexture(false))
            it.layoutParams = it.layoutParams.apply { width = 320; height = 180 }
        }
        return player
    }

    /** The address the playing media player plays (a preloaded next section waits prepared beside it). */
    protected fun playingAddress(): DataSource = media.last { it.state == ShadowMediaPlayer.State.STARTED }.dataSource

    /** The address of a section video as the player picks it: its video host + the url of resolution 1 (the default), r1/ + the section's path. */
    protected fun videoAddress(path: String) = DataSource.toDataSource(backend.baseUrl() + "/ftp/r1/" + path)

    /**
     * A finger's tap on a control over the video: the controls hide themselves a few seconds after the last touch,
     * so when the control is not up a tap on the video (its touch layer) brings the controls back first, as a user does.
     */
    protected fun touchControl(player: Activity, id: Int) {
        if (!player.findViewById<View>(id).isShown) touch(player, R.id.gesture_layout)
        touch(player, id)
    }

    /** The host's part: a phone's screen gives a list below the video its size (the placeholder layout leaves it 0 high), so its rows are made. */
    protected fun layOut(list: View) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 320, 640)
    }
}

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest : PlayerJobTest() {
    private fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun phoneAndMicroPlayersOpenAndPlayTheBackendsSection() {
        val lesson = lessonsOf("M7A", 501)[0]
        for ((type, micro) in listOf(PhonePlayerActivity::class.java to false, MicroPlayerActivity::class.java to true)) {
            media.clear()
            val player = openPlayer(type, lesson, micro).get()
            assertEquals("7111", player.viewModel.section.sectionId)
            assertEquals("k7a11", player.viewModel.section.video?.playKey)  // the play-key call's key
            assertEquals(videoAddress("M7A/1-1.etvx"), playingAddress())
            assertTrue(player.videoControl.player.isPlaying)
            // The bar: the lesson's comment settings show the switch with comments on; 7111's subtitles; note, Q&A, progress.
            repeat(3) { later(1_000); idle(5) }
            val bar = (player.videoControl as BaseVideoControl).getBottomControlBar()!!
            fun shown(vararg ids: Int) = ids.map { bar.findViewById<View>(it).visibility == View.VISIBLE }
            assertEquals(List(7) { true }, shown(R.id.img_barrage_switch, R.id.tv_barrage_input, R.id.img_barrage_setting,
                R.id.img_subtitle, R.id.btn_note, R.id.btn_qa, R.id.btn_learn_progress))
            touchControl(player, R.id.img_barrage_switch)  // comments off: the input and settings go
            assertEquals(listOf(true, false, false), shown(R.id.img_barrage_switch, R.id.tv_barrage_input, R.id.img_barrage_setting))
            assertEquals(R.drawable.player_disable_switch_barrage, shadowOf(bar.findViewById<ImageView>(R.id.img_barrage_switch).drawable).createdFromResId)
            touchControl(player, R.id.img_barrage_switch)  // and on again
            assertEquals(listOf(true, true), shown(R.id.tv_barrage_input, R.id.img_barrage_setting))
            player.finish()
        }
    }

    @Test
    fun anEmptyLessonListClosesThePlayerWithItsMessage() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        for ((micro, screen) in listOf(false to PhonePlayerActivity::class.java, true to MicroPlayerActivity::class.java)) {
            PlayerUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)
            ShadowToast.reset()
            PlayerUtils.playLessons(host, arrayListOf(), enableMicroPlay = micro)  // the 定制学 page's playVideo with an empty list
            // finish() in onCreate: the system calls onDestroy next, no other lifecycle call.
            val started = shadowOf(host).nextStartedActivity.also { assertEquals(screen.name, it.component?.className) }
            val player = Robolectric.buildActivity(screen, started).create()
            assertEquals("课程信息有误", ShadowToast.getTextOfLatestToast())
            assertTrue(player.get().isFinishing)
            player.destroy()
        }
    }

    @Test
    fun theBarPausesSetsTheSpeedAndGoesToTheNextSection() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        touchControl(player, R.id.play_btn)
        assertFalse(player.videoControl.player.isPlaying)
        touchControl(player, R.id.play_btn)
        assertTrue(player.videoControl.player.isPlaying)

        touchControl(player, R.id.btn_speed)
        later(500)
        val speeds = player.findViewById<PlayerSpeedLayout>(R.id.speed_layout)
        assertEquals(View.VISIBLE, speeds.visibility)
        val list = (speeds.getChildAt(0) as LinearLayout).getChildAt(0) as RecyclerView
        // Each row shows its speed's icon, the current one highlighted.
        fun icons() = (0 until list.childCount).map { shadowOf(list.getChildAt(it).findViewById<ImageView>(R.id.icon_image).drawable).createdFromResId }
        assertEquals(R.drawable.player_speed_10_hl, icons()[4])
        assertEquals(R.drawable.player_speed_16, icons()[1])
        touch(list.getChildAt(1))  // the rows run 2.0, 1.6, 1.4 ...
        assertEquals("1.6X", player.findViewById<TextView>(R.id.btn_speed).text.toString())
        assertEquals(1.6f, speeds.speed)
        assertEquals(1.6f, PlaySettings.playSpeed)
        assertEquals(listOf(R.drawable.player_speed_16_hl, R.drawable.player_speed_10), listOf(icons()[1], icons()[4]))

        touchControl(player, R.id.btn_next)
        idle(50)
        assertEquals("7112", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/1-2.etvx"), playingAddress())
        assertTrue(player.videoControl.player.isPlaying)
        assertEquals(View.GONE, player.findViewById<View>(R.id.img_subtitle).visibility)  // 7112 has no subtitles
    }

    @Test
    fun aTapOnTheVideoBringsBackTheBarWhoseProgressEntryOpensTheSteps() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        later(6_000)  // the bar has hidden itself
        assertFalse(player.findViewById<View>(R.id.btn_learn_progress).isShown)
        touch(player, R.id.gesture_layout)
        later(500)
        assertTrue(player.findViewById<View>(R.id.btn_learn_progress).isShown)
        touch(player, R.id.btn_learn_progress)
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.learn_progress).visibility)
    }

    /** A finger drawn across the middle of [view] from [from] to [to] (fractions of its width) and lifted, as its window gets it. */
    private fun swipe(view: View, from: Float, to: Float) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val t = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, i: Int, x: Float) =
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, at[0] + x * view.width, at[1] + view.height / 2f, 0))
        send(MotionEvent.ACTION_DOWN, 0, from)
        (1..3).forEach { send(MotionEvent.ACTION_MOVE, it, from + (to - from) * it / 3) }
        send(MotionEvent.ACTION_UP, 4, to)
    }

    @Test
    fun aDragOverTheVideoWhileTheBarSlidesOutBringsTheBarBack() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        val play = player.findViewById<View>(R.id.play_btn)
        later(6_000)  // the bar has hidden itself; a tap brings it back
        touch(player, R.id.gesture_layout)
        later(500)
        // The host's part: frames wait for the clock, so the bar's slide is still running when the finger moves.
        ShadowChoreographer.setPaused(true)
        try {
            touch(player, R.id.gesture_layout)
            later(300)  // the tap is taken: the bar starts to slide out
            swipe(player.findViewById(R.id.gesture_layout), 0.3f, 0.5f)  // a seek drag shows the bar again
        } finally {
            ShadowChoreographer.setPaused(false)
        }
        later(500)
        assertTrue(play.isShown)
    }

    @Test
    fun theCatalogListsTheLessonsSectionsAndATappedRowPlaysIt() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        touchControl(player, R.id.btn_catalog)  // the side menu turns to its catalog
        later(500)
        val list = player.sectionProvider.requireView().findViewById<RecyclerView>(R.id.list_view)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.catalog_subtitle_tv) != null }
        assertEquals(listOf("认识负数", "数轴"), rows.map { it.findViewById<TextView>(R.id.catalog_subtitle_tv).text.toString() })
        assertEquals("共2节，15分钟", list.findViewById<TextView>(R.id.catalog_info_tv).text.toString())  // 420 s + 480 s
        touch(rows[1])
        idle(50)
        assertEquals("7112", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/1-2.etvx"), playingAddress())
        assertFalse(player.findViewById<View>(R.id.state_layout).isShown)  // "即将学习：数轴" goes once the video shows
        // The bar is still up from the 目录 tap: a finger on the video puts it down and the next brings it back
        // (all before 7112's example at 5 s pauses the video).
        val play = player.findViewById<View>(R.id.play_btn)
        touch(player, R.id.gesture_layout)
        later(500)
        assertFalse(play.isShown)
        touch(player, R.id.gesture_layout)
        later(500)
        assertTrue(play.isShown)
        touch(play)
        assertFalse(player.videoControl.player.isPlaying)
    }

    @Test
    fun microNextAndPrevChangeTheSection() {
        val player = openPlayer(MicroPlayerActivity::class.java, lessonsOf("M7A", 501)[0], micro = true).get()
        touchControl(player, R.id.btn_next)
        idle(50)
        assertEquals("7112", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/1-2.etvx"), playingAddress())
        assertEquals(View.GONE, player.findViewById<View>(R.id.img_subtitle).visibility)  // 7112 has no subtitles
        touchControl(player, R.id.btn_prev)
        idle(50)
        assertEquals("7111", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/1-1.etvx"), playingAddress())
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.img_subtitle).visibility)
    }

    @Test
    fun theMicroCatalogListsASectionWithAnEmptyName() {
        stored("courses").single { it["courseCode"]?.asString == "M7A" }.getAsJsonArray("lessons")[0].asJsonObject
            .getAsJsonArray("sections")[1].asJsonObject.addProperty("sectionName", "")  // 7112 comes with an empty name
        val player = openPlayer(MicroPlayerActivity::class.java, lessonsOf("M7A", 501)[0], micro = true).get()
        touchControl(player, R.id.btn_catalog)
        later(500)
        val list = (player.sectionProvider as Fragment).requireView().findViewById<RecyclerView>(R.id.list_view).also { layOut(it) }
        val rows = (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? ItemCatalogChildBinding }
        assertEquals(listOf("认识负数", ""), rows.map { it.subtitleText.text.toString() })
    }

    @Test
    fun theMicroBarShowsTheMicroLessonsTotal() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(420_000, 0) }  // 7111's video: 7 min
        val player = openPlayer(MicroPlayerActivity::class.java, lessonsOf("M7A", 501)[0], micro = true).get()
        val bar = views(player.window.decorView).filterIsInstance<MicroBottomControlBar>().single()
        assertEquals("07:00", DataBindingUtil.getBinding<PlayerControlBinding>(bar.getChildAt(0))!!.durationText.text.toString())
    }

    @Test
    fun theMicroSeekPreviewGoesWhenTheDragEnds() {
        val player = openPlayer(MicroPlayerActivity::class.java, lessonsOf("M7A", 501)[0], micro = true).get()
        // A finger drawn sideways over the video, as the video's gesture layout gets it.
        val gestures = player.findViewById<View>(R.id.gesture_layout)
        val t = android.os.SystemClock.uptimeMillis()
        listOf(0.3f, 0.35f, 0.4f, 0.5f, 0.5f).forEachIndexed { i, x ->
            val action = when (i) { 0 -> MotionEvent.ACTION_DOWN; 4 -> MotionEvent.ACTION_UP; else -> MotionEvent.ACTION_MOVE }
            gestures.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16L, action, x * gestures.width, gestures.height / 2f, 0))
        }
        idle(5)
        assertFalse((player.findViewById<View>(R.id.scroll_seek_layout).parent as View).isShown)
    }

    @Test
    fun theLastSectionsEndStartsTheNextLesson() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(4_000, 0) }  // the host's videos: 4 s
        val lessons = lessonsOf("M7A", 501)
        val player = openPlayer(PhonePlayerActivity::class.java, lessons[0], next = arrayListOf(lessons[1])).get()
        // 7111 and 7112 play to their ends; the next lesson's sections come back from the backend within the ticks
        repeat(14) { if (player.viewModel.section.sectionId != "7121") { later(1_000); idle(5) } }
        assertEquals("7121", player.viewModel.section.sectionId)
        assertEquals(videoAddress("M7A/2-1.etvx"), playingAddress())
        assertTrue(player.videoControl.player.isPlaying)
    }

    @Test
    fun twoSectionsPlayedLeaveTwoRecords() {
        val controller = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0])
        later(40_000)
        touchControl(controller.get(), R.id.btn_next)  // at 42 s: the bar has hidden, a tap on the video brings it up first
        later(4_000)  // before 7112's example
        controller.pause().stop().destroy()
        idle(50)
        val records = stored("listenRecords").filter { it["playID"].asString == "L-M7A-1" }
        assertEquals(listOf("7111", "7112"), records.map { it["section"].asString })
        assertTrue("7111: ${records[0]}", records[0]["duration"].asInt in 41..43)
        assertTrue("7112: ${records[1]}", records[1]["duration"].asInt in 3..5)
    }

    @Test
    fun theHistoryShowsTodaysLessonWithTheShareListened() {
        val controller = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0])
        later(90_000)
        touchControl(controller.get(), R.id.btn_next)
        later(4_000)
        controller.pause().stop().destroy()
        idle(50)
        // Me → 最近学过: the subject's page lists the lesson under today's heading; 7111's ~91 s and 7112's ~4 s of its 900 s.
        val history = open(ListenHistoryActivity::class.java, Intent(app, ListenHistoryActivity::class.java)).get()
        idle()
        // The subject tabs: the one shown is drawn in the selected colour, the others in the normal one.
        val tabs = views(history.window.decorView).filterIsInstance<TextView>().filter { it.id == R.id.tab_title_tv }
        assertEquals(listOf(history.getColor(R.color.colorPrimary)) + List(tabs.size - 1) { history.getColor(R.color.textBlackHigh) },
            tabs.map { it.currentTextColor })
        val list = views(history.window.decorView).filterIsInstance<RecyclerView>().single { it.id == R.id.recyclerView }.also { layOut(it) }
        val shown = views(list).filterIsInstance<TextView>().associate { it.id to it.text.toString() }
        assertEquals("今日", shown[R.id.group_name_tv])
        assertEquals("正数和负数", shown[R.id.lesson_name_tv])
        assertEquals("10%", shown[R.id.progress_tv])
        val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).apply { timeZone = java.util.TimeZone.getTimeZone("GMT+8") }.format(java.util.Date())
        assertEquals(today, shown[R.id.time_tv]?.take(10))
    }

    @Test
    fun afterPlayingAndClosingTheBackendHoldsTheListeningTime() {
        val api = RetrofitClient.getService(ApiService::class.java)
        val before = runBlocking { api.getListenTotalTime() }.listenTime
        val controller = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0])
        assertTrue(controller.get().videoControl.player.isPlaying)
        later(45_000)
        controller.pause().stop().destroy()
        idle(50)
        val played = runBlocking { api.getListenTotalTime() }.listenTime - before
        assertTrue("listened $played s", played in 45..50)
    }

    /** Opens the JDL player of subject 2 as its web page does (PlayerLauncher.open). */
    private fun openJdl(): ActivityController<JdlPlayerActivity> {
        PlayerLauncher::class.java.getDeclaredField("lastOpenTime").apply { isAccessible = true }.setLong(null, -10_000L)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerLauncher.open(host, "2", null)
        return follow(host, JdlPlayerActivity::class.java)
    }

    @Test
    fun theJdlPlayerOpensWithItsInteractionLayout() {
        val jdl = openJdl().get()
        assertTrue(jdl.findViewById<View>(R.id.interaction_ll) is JdlInteractionLayout)
        assertFalse(jdl.isFinishing)
        // Its catalog lists the sections by name, the current one (the first) marked.
        idle(100)
        fun lists(v: View): List<RecyclerView> = listOfNotNull(v as? RecyclerView) +
            ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        val list = lists(jdl.window.decorView).single { it.adapter is JdlCatalogAdapter }.also { layOut(it) }
        val row = list.getChildAt(0)
        assertEquals("认识负数", row.findViewById<TextView>(R.id.name_text).text.toString())
        assertTrue(row.isSelected)
        // The section plays at its normal speed, so the speed button reads as at 1.0 (倍速, not "0.0X").
        assertEquals("倍速", jdl.findViewById<TextView>(R.id.play_speed_tv).text.toString())
    }

    @Test
    fun theJdlLockButtonPausesAndThePositionHolds() {
        DataStoreProperty.exoPlayer = false  // the device's stored player: the system one (the host has no ExoPlayer decoders)
        val jdl = openJdl().get()
        idle(100)
        later(5_000)
        val player = (jdl.findViewById<View>(R.id.interaction_ll).parent as JdlVideoControl).getPlayer()!!
        assertTrue(player.isPlaying)
        touchControl(jdl, R.id.lock_iv)
        val at = player.currentPosition
        later(10_000)
        assertFalse(player.isPlaying)
        assertEquals(at, player.currentPosition)
    }

    @Test
    fun twoJdlSectionsLeaveTwoRecordsOfTheirOwnTime() {
        DataStoreProperty.exoPlayer = false
        val controller = openJdl()
        idle(100)
        later(20_000)
        touchControl(controller.get(), R.id.lock_iv)  // a pause of 1 s at 22 s (the controls come up at a tap on the video first)
        touchControl(controller.get(), R.id.lock_iv)
        later(19_000)
        touchControl(controller.get(), R.id.play_next_btn)  // after 43 s of play
        idle(100)
        later(20_000)
        controller.pause().stop().destroy()
        idle(50)
        val records = stored("listenRecords")
        assertEquals(listOf("7111", "7112"), records.map { it["section"].asString })
        assertTrue("7111: ${records[0]}", records[0]["duration"].asInt in 41..43)
        assertTrue("7112: ${records[1]}", records[1]["duration"].asInt in 20..22)
    }

    @Test
    fun theCastIconShowsTheScreensDialogWithNoScreenFound() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        touchControl(player, R.id.video_control_projection_iv)
        val dialog = ShadowDialog.getLatestDialog() as ScreenDevicesDialog
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.binding.emptyText.visibility)
        assertEquals(View.GONE, dialog.binding.deviceList.visibility)
        assertFalse(player.videoControl.player.isPlaying)
        touch(dialog.findViewById(R.id.mirror_close_img))
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aScreenThatTheBrowseFindsIsListedByItsName() {
        val player = openPlayer(PhonePlayerActivity::class.java, lessonsOf("M7A", 501)[0]).get()
        touchControl(player, R.id.video_control_projection_iv)
        val dialog = ShadowDialog.getLatestDialog() as ScreenDevicesDialog
        // The SDK reports a screen on the network, as a real browse would.
        (LelinkSourceSDK::class.java.getDeclaredField("browseListener").apply { isAccessible = true }
            .get(LelinkSourceSDK.getInstance()) as IBrowseListener).onBrowse(1, listOf(LelinkServiceInfo().apply { name = "客厅的电视" }))
        idle(20)
        val list = dialog.binding.deviceList
        assertEquals(View.VISIBLE, list.visibility)
        val row = list.adapter!!.createViewHolder(list, list.adapter!!.getItemViewType(0)).also { list.adapter!!.bindViewHolder(it, 0) }
        assertEquals("客厅的电视", row.itemView.findViewById<TextView>(R.id.name_text)?.text?.toString())
    }
}
