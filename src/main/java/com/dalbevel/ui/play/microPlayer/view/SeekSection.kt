/*
 * Groups a Section with preSection, nextSection, an isNewSection flag and a playTime value.
 */
package com.dalbevel.ui.play.microPlayer.view

import com.dalbevel.model.video.Section

data class SeekSection(
    val section: Section,
    val isNewSection: Boolean,
    val preSection: Section?,
    val nextSection: Section?,
    val playTime: Int,
)
