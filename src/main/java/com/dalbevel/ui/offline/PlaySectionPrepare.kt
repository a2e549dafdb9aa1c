/*
 * Builds the host URL string, picks the section's default speed, applies it to the speed selector
 * and control, then passes PlaySectionOpen to control.play.
 */
package com.dalbevel.ui.offline

import com.dalbevel.model.video.Section
import com.dalbevel.utils.VideoHostUtils

internal class PlaySectionPrepare(
    private val section: Section,
    private val control: VideoControl,
) : () -> Unit {
    override fun invoke() {
        // Every host is followed by the mobile URL; entries are separated by '|'
        val urls = VideoHostUtils.getInstanceLazy().hostUrls.run {
            joinToString(
                separator = "${section.video?.mobileUrl}|",
            ) { it } + "${section.video?.mobileUrl}"
        }
        val speed = control.getDefaultSpeed(section).also {
            control.speedAdapter.selectSpeed(it)
            control.applySpeed(it)
        }
        control.play(PlaySectionOpen(control, section, speed, urls))
    }
}
