package app.catalog

import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.play.base.videocontrol.VideoControlView

/**
 * Section properties are nullable, so callers must handle having no sections and no current, next,
 * previous or selected section.
 */
interface VideoControl2 {
    fun bindView(
        videoControlCallback: VideoControlCallback,
        videoControlView: VideoControlView,
    )

    val sections: List<Section>?
    val currentSection: Section?
    val nextSection: Section?
    val prevSection: Section?
    val selectedSection: Section?
    fun setSection(section: Section?)
    fun isPlaying(): Boolean
    fun setFullScreen(isFullScreen: Boolean)
    fun getPosition(): Int
    fun setLessons(lessons: ArrayList<PlayLesson>)
    fun release()
    fun stop()
    fun pause()
    fun reset()
    fun play()

    fun prepare()
}
