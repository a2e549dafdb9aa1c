/*
 * Runs four setup calls in order, then returns playLessons' section list.
 */
package com.dalbevel.ui.player

import com.dalbevel.model.video.Section

suspend fun PlayerViewModel.loadSections(): ArrayList<Section> {
    checkVersion()
    checkVideoHost()
    checkCanAskQuestion()
    // Needs a non-empty playLessons.
    getPlanIDInfo(playLessons[0])
    return playLessons.getSectionList()
}
