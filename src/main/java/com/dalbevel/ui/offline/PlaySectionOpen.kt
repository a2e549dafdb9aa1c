/*
 * Last step of playing a section: opens a VideoItem built from the section, speed and URL string,
 * then records the section on control and clears its switching flag.
 */
package com.dalbevel.ui.offline

import com.dalbevel.model.video.Section
import app.player.VideoItem

internal class PlaySectionOpen(
    private val control: VideoControl,
    private val section: Section,
    private val speed: Float,
    private val urls: String,
) : () -> Unit {
    override fun invoke() {
        // A missing listenTime is passed on as 0.
        control.videoPlayer.openVideo(
            VideoItem(
                section.sectionId,
                section.video?.playKey,
                control.username,
                section.video?.localPath,
                section.listenTime ?: 0,
                speed,
                urls,
            ),
        )
        control.setSection(section)
        control.setSwitching(false)
    }
}
