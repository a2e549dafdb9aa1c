/*
 * Callable chosen per section: a section of type 3 only reports muting to the listener, if one is
 * set; any other section, including null, is played.
 */
package com.dalbevel.ui.offline

import com.dalbevel.model.video.Section

internal class InitCatalogAction(
    private val section: Section?,
    private val control: VideoControl,
) : () -> Unit {
    override fun invoke() {
        if (section != null && section.sectionType == 3) {
            control.listener?.onMuteChanged(isMuted = true)
        } else {
            control.playSection(section)
        }
    }
}
