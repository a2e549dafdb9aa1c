/*
 * Opens a section's video at the given speed and quality, then marks it current and clears the
 * switching flag.
 */
package com.dalbevel.ui.player.control

import com.dalbevel.model.video.Section
import player.VideoInfo

class PlaySectionAction(
    private val control: VideoControl,
    private val section: Section,
    private val speed: Float,
    private val quality: String
) : () -> Unit {
    override fun invoke() {
        with(control) {
            // playKey and localPath are null when the section has no video.
            videoPlayer.openVideo(
                VideoInfo(
                    section.sectionId,
                    section.video?.playKey,
                    username,
                    section.video?.localPath,
                    speed = speed,
                    quality = quality
                )
            )
            setCurrentSection(section)
            isSectionSwitching = false
        }
    }
}
