package app.lesson.section

import com.dalbevel.model.video.MicroGroupWrapper
import com.dalbevel.model.video.PlayLesson
import com.dalbevel.model.video.Section

/**
 * Navigation over the sections of the bound lesson groups; a getter gives null when there is no such
 * Section.
 */
interface SectionNavigator {
    fun bindLessons(groups: List<MicroGroupWrapper>, playLesson: PlayLesson)

    fun select(section: Section, force: Boolean = false)

    fun notifyDataChanged()

    fun getSections(): List<Section>

    fun getFirstSection(): Section?

    fun getPreviousSection(): Section?

    fun getNextSection(): Section?

    fun getLastSection(): Section?

    fun getSelectedSection(): Section?

    fun getCurrentSection(): Section?
}
