package app.catalog

import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section

interface VideoControlCallback {

    fun onLessonChanged(playLesson: PlayLesson)

    fun onSectionLoaded(section: Section, isNewPlayId: Boolean, sectionIndex: Int)

    fun onSectionsLoaded(sections: ArrayList<Section>)

    fun onSectionSelected(section: Section)

    fun onPlayStart()

    fun onPlayEnd()

    fun onRetry()

    fun onStateChanged(isPlaying: Boolean, isBuffer: Boolean)

    fun isShowing(): Boolean

    fun setLoading(boolean: Boolean)

    /**
     * errorType is required while coursewareBean defaults to null, so a failure can be reported
     * without any courseware data.
     */
    fun createPaperFailed(coursewareBean: String? = null, errorType: Int)

    /** A paper that can't be taken yet (code names the case); reported as a failed paper. */
    fun showPaperError(code: Int) = createPaperFailed(null, code)


}
