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

    fun getSections(): List<Section>?
    fun getCurrentSection(): Section? = null
    fun getNextSection(): Section?
    fun getPrevSection(): Section? = null
    fun getSelectedSection(): Section? = null
    fun setSection(section: Section?)
    fun isPlaying2(): Boolean = false
    fun setFullScreen(isFullScreen: Boolean)
    fun getPosition(): Int = 0
    fun setLessons(lessons: ArrayList<PlayLesson>)
    fun release()
    fun stop()
    fun pause()
    fun reset() {}
    fun play()

    fun prepare()

    fun refreshCatalog() {}

    /** Moves on to the next section; with none left, setSection(null) reports the end. */
    fun nextSection() = setSection(getNextSection())
    fun preSection() = setSection(getPrevSection())
    fun nextMicroSection() = nextSection()
    fun preMicroSection() = preSection()
    fun selectSection(section: Section?) = setSection(section)

    /** A special (test) section leaves full screen, which starts the plan's paper check. */
    fun onSpecialSection(isSpecial: Boolean) = setFullScreen(!isSpecial)
}
