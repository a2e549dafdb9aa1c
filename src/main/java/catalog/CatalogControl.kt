package catalog

import com.dalbevel.model.video.LearnStep
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section
import com.dalbevel.ui.hdplayer.hdcontrol.VideoController

/**
 * The older pad player's catalog (ui/hdplayer/catalog/HdPlayerCatalogFragment) as its player sees
 * it: the player hands it a Listener and the video control, feeds it lessons and learning steps,
 * and asks it which section to play. Written from the catalog's members.
 */
interface CatalogControl {
    fun bind(catalogListener: Listener, hdVideoControl: VideoController)

    /** Selects and plays the given section; null means there is nothing further to play. */
    fun onSectionChanged(section: Section?)

    fun playCurrentSection()

    fun replayCurrentSection()

    fun onPaperRequested(play: Boolean)

    fun onLessonsLoaded(lessons: ArrayList<PlayLesson>)

    fun onStepChanged(step: LearnStep)

    fun getStartSection(): Section?

    fun getGroupFirstSection(): Section?

    fun getLessonIndex(): Int

    fun scrollToCurrentSection()

    fun getPlayableSection(): Section?

    fun startPaperTest()

    fun setMustLearnMode(mustLearnMode: Boolean)

    /** What the catalog tells its player. */
    interface Listener {
        fun onSectionSelected(section: Section?)

        /** changed: the section differs from the one before; isEnd: there is none left to play. */
        fun onControlsChanged(changed: Boolean, isEnd: Boolean)

        fun onSectionPlay(section: Section, isNewSection: Boolean)

        fun onStartPaperTest()

        fun onPaperCheckChanged(play: Boolean)

        fun onError(message: String? = null, code: Int)

        fun onPlayBackLimited()
    }
}
