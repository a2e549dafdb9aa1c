package com.dalbevel.ui.m_play.catalog

import com.dalbevel.model.video.Section

/**
 * What the phone micro-lesson catalog (PhoneMPlayerCatalogFragment) tells its player: a tapped
 * section, a switch to another section (isNewLesson when its playId differs), the end of a group
 * or of all sections, and whether a switch is allowed now.
 */
interface CatalogControlListener {
    fun onAllSectionEnd()
    fun onReload()
    fun onSelectCatalog(section: Section?)
    fun onSwitchSection(section: Section, isNewLesson: Boolean, groupIndex: Int)
    fun canSwitchSection(): Boolean
    fun onGroupEnd(clearStats: Boolean, isAllEnd: Boolean)
    fun onScrollTop()
    fun onCatalogVisible(visible: Boolean)
    fun onSectionProgress(sectionId: String?, progress: Int)
    fun onSectionListLoaded(sectionList: ArrayList<Section>)
    fun onLoading(loading: Boolean)
}
