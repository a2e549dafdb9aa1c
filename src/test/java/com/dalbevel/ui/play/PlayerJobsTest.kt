package com.dalbevel.ui.play

import android.app.Activity
import android.media.MediaPlayer
import app.network.ApiService
import com.dalbevel.JobTest
import com.dalbevel.model.video.Course
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.ui.coursefree.info.LessonSegmentViewModel
import com.dalbevel.ui.play.base.BasePlayerActivity
import com.dalbevel.ui.play.microPlayer.MicroPlayerActivity
import com.dalbevel.ui.play.phonePlayer.PhonePlayerActivity
import com.dalbevel.ui.play.utils.PlayerUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import result.RetrofitClient

/**
 * Base of the player job tests: a lesson of the backend's course is started as the course screen starts it
 * (LessonSegmentViewModel.toPlayLesson, then PlayerUtils.playLesson), and the host's media player knows every
 * address (a 10-minute video, prepared at once); [media] holds the players the app made, last one last.
 */
abstract class PlayerJobTest : JobTest() {
    protected val media = mutableListOf<ShadowMediaPlayer>()

    @Before
    fun hostMediaPlayer() {
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(600_000, 0) }
        ShadowMediaPlayer.setCreateListener { _: MediaPlayer, shadow: ShadowMediaPlayer -> media += shadow }
    }

    /** The course's lessons as its lesson list builds them for the player. */
    protected fun lessonsOf(courseCode: String, authCourseId: Int): List<PlayLesson> {
        val course = Course(authCourseId = authCourseId, courseCode = courseCode)
        val vm = LessonSegmentViewModel().apply { this.course = course }
        val data = runBlocking { RetrofitClient.getService(ApiService::class.java).getCourseLessons(courseCode, authCourseId) }
        return data.getLessonList(course, null)!!.map { with(vm) { it.toPlayLesson() } }
    }

    /** Starts the player for [lesson] as a tap on the lesson does and lets it load and play its section. */
    protected fun <A : BasePlayerActivity<*, *>> openPlayer(
        type: Class<A>, lesson: PlayLesson, micro: Boolean = false
    ): ActivityController<A> {
        PlayerUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -10_000L)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        PlayerUtils.playLesson(host, lesson, enableMicroPlay = micro)
        return follow(host, type).also { idle(100) }
    }

    /** The address of a section video as the backend serves it (its video host + the section's path). */
    protected fun videoAddress(path: String) = DataSource.toDataSource(backend.baseUrl() + "/ftp/" + path)
}

@RunWith(RobolectricTestRunner::class)
class PlayerJobsTest : PlayerJobTest() {

    @Test
    fun phoneAndMicroPlayersOpenAndPlayTheBackendsSection() {
        val lesson = lessonsOf("M7A", 501)[0]
        for ((type, micro) in listOf(PhonePlayerActivity::class.java to false, MicroPlayerActivity::class.java to true)) {
            val player = openPlayer(type, lesson, micro).get()
            assertEquals("7111", player.viewModel.section.sectionId)
            assertEquals(videoAddress("M7A/1-1.etvx"), media.last().dataSource)
            assertTrue(player.videoControl.player.isPlaying)
            player.finish()
        }
    }
}
